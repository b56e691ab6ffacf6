package unnamed;

/**
 * A web page's client that MainProvider.getGeneralFenritraClientServer wraps into the callbacks the
 * page's WebView reports to.
 */
public interface ClientServerProcessor {
}

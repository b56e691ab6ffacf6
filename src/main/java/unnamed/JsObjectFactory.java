package unnamed;

/**
 * Supplies the objects a {@link com.cymevik.repayment.base.jsbridge.BridgeWebView} exposes to the
 * page's JavaScript.
 */
public interface JsObjectFactory {
}

package unnamed;

/**
 * One call from a web page to the app, as a JsProcessor parsed it from the page's url.
 */
public interface JsCall {
    /**
     * The name of the called method; JsBridgeManager looks up the provider method by it.
     */
    String method();

    String getParam(String param);
}

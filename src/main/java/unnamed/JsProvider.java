package unnamed;

/**
 * Offers an object's JS-callable methods to JsBridgeManager.
 */
public interface JsProvider {
    JsMethod[] getMethods();

    /**
     * Runs method for the call when this provider has it at that type; returns whether it did.
     */
    boolean providerJsMethod(JsCall jsCall, String method, int type);
}

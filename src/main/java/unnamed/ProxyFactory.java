package unnamed;

/**
 * Makes the JsProvider for an object whose class it knows; null for any other object.
 */
public interface ProxyFactory {
    JsProvider getProxy(Object obj);
}

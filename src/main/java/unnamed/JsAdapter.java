package unnamed;

/**
 * Encrypts a JS call's result when the call asks for it (its "encrypt" parameter names the kind).
 */
public interface JsAdapter {
    String encrypt(String encrypt, String content);
}

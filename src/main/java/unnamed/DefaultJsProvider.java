package unnamed;

import com.fenritra.encrypt.DefaultCrypt;

/**
 * The JS SDK's adapter: a call's result is encrypted with the app's default key when the call asks
 * for it (SuiJsCallFactory passes only calls with an "encrypt" parameter), as hex text.
 */
public class DefaultJsProvider implements JsAdapter {

    @Override
    public String encrypt(String encrypt, String content) {
        return DefaultCrypt.encrypt(content);
    }
}

package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The final address of a link: its HTTP redirects are followed with OkHttp and the address of the
 * last answer is returned ("" when the link can't be reached).
 */
public final class RedirectResolver {
    public static final RedirectResolver instance = new RedirectResolver();

    private RedirectResolver() {
    }

    /** Blocking: called from the launcher's route check off the main thread. */
    public String resolve(String url) {
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.request().url().toString();
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "RedirectResolver", e);
            return "";
        }
    }
}

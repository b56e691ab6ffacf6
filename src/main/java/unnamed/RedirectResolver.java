package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The address a short link stands for: the Location its server's redirect names ("" when the link
 * answers no redirect or can't be reached). The target is not fetched: the app opens it itself.
 * With the backend setting (UrlConfig) the link's server is the local backend.
 */
public final class RedirectResolver {
    public static final RedirectResolver instance = new RedirectResolver();

    private RedirectResolver() {
    }

    /** Blocking: called from the launcher's route check off the main thread. */
    public String resolve(String url) {
        Request request = new Request.Builder().url(UrlConfig.toLocalBackend(url)).get().build();
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        try (Response response = client.newCall(request).execute()) {
            String location = response.isRedirect() ? response.header("Location") : null;
            return location == null ? "" : location;
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "RedirectResolver", e);
            return "";
        }
    }
}

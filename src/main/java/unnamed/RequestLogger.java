package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Logs each request the shared HTTP client made (TokenInterceptor): its address with the status of
 * the answer.
 */
public class RequestLogger {

    public static void log(HttpUrl url, Response response) {
        TLogger.logDebug("RequestLogger", url + " -> " + (response == null ? "no response" : response.code() + " " + response.message()));
    }
}

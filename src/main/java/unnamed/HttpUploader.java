/*
 * Posts a JSON payload to a URL over HttpURLConnection and reports failures as two checked
 * exceptions. NetworkException wraps any IOException from connecting, writing or reading the
 * status, and HttpStatusException carries a status outside 2xx. The connection is disconnected and
 * the stream closed on every path.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HttpUploader {

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String str, int i) {
            // Locale.US keeps the code formatted with ASCII digits whatever the device locale.
            super(String.format(Locale.US, "Got non-200 response code (%d) from %s", new Object[]{Integer.valueOf(i), str}));
        }
    }

    public static class NetworkException extends IOException {
        public NetworkException(String str, Exception exception) {
            super(String.format("Network error when posting to %s", new Object[]{str}));
            // Keeps the passed exception reachable through getCause.
            initCause(exception);
        }
    }

    public static void postJson(String str, JsonPayload jsonPayload) throws NetworkException, HttpStatusException {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoOutput(true);
            // Chunk length 0 asks for the default chunk size, so the body is streamed without a
            // declared length.
            httpURLConnection.setChunkedStreamingMode(0);
            httpURLConnection.addRequestProperty("Content-Type", "application/vnd.kafka.json.v2+json");
            outputStream = httpURLConnection.getOutputStream();
            // getBytes with no argument uses the platform default charset.
            outputStream.write(jsonPayload.getJson().toString().getBytes());
            int responseCode = httpURLConnection.getResponseCode();
            // Integer division accepts the whole 2xx range: 204 gives 2 and passes, while 302
            // gives 3 and throws.
            if (responseCode / 100 != 2) {
                throw new HttpStatusException(str, responseCode);
            }
            if (EventLogger.getInstance().isDebug()) {
                Log.i("KingLog.HttpClient", "uploadServer post success! status:" + responseCode);
            }
        } catch (IOException e) {
            // HttpStatusException is not an IOException, so it passes through without being
            // wrapped.
            throw new NetworkException(str, e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    // Close failures are swallowed so they cannot replace an exception already
                    // leaving the method.
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}

package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends reported log events (EventLogger) as JSON to the log receive address, one at a time off
 * the caller's thread. An event that can't be sent is kept in a file and goes out before the next
 * event, while the reporter is enabled.
 */
public final class LogReporter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    private LogReporter() {
    }

    public static void report(Context context, LogConfig config, LogEvent event) {
        if (!EventLogger.getInstance().isReportEnabled()) {
            return;
        }
        event.setUploadTime("" + System.currentTimeMillis());
        String json = event.getJsonData();
        EXECUTOR.execute(() -> {
            File[] pending = config.pendingDir.listFiles();
            if (pending != null) {
                for (File file : pending) {
                    try {
                        if (send(config, new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                            file.delete();
                        }
                    } catch (IOException e) {
                        Log.w("KingLog", "pending event " + file.getName(), e);
                    }
                }
            }
            try {
                if (!send(config, json)) {
                    keep(config, json);
                }
            } catch (IOException e) {
                Log.w("KingLog", "report failed, kept for later", e);
                keep(config, json);
            }
        });
    }

    private static boolean send(LogConfig config, String json) throws IOException {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder().url(config.receiveUrl).post(RequestBody.create(json, JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    private static void keep(LogConfig config, String json) {
        config.pendingDir.mkdirs();
        try {
            java.nio.file.Files.write(new File(config.pendingDir, System.nanoTime() + ".json").toPath(),
                    json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("KingLog", "event lost", e);
        }
    }
}

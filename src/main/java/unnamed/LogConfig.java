package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the log reporter sends events (the log receive address of UrlConfig2) and where it keeps
 * those it could not send yet.
 */
public class LogConfig {

    private static volatile LogConfig instance;

    public final String receiveUrl;
    public final File pendingDir;

    private LogConfig(Context context) {
        receiveUrl = UrlConfig2.getInstance().getLogReceiveUrl();
        pendingDir = new File(context.getFilesDir(), "kinglog");
    }

    public static LogConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LogConfig.class) {
                if (instance == null) {
                    instance = new LogConfig(context);
                }
            }
        }
        return instance;
    }
}

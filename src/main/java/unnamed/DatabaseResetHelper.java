/*
 * Resets local data from the bundled mymoney.sqlite asset: the asset stream goes to ConfigLoader's
 * parseStream2, and on success the session is flagged to fetch custom categories again.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 清理、重置本地的数据库
 */
public class DatabaseResetHelper {

    public static void init() {

    }

    public static void resetDatabase(Context context) {
        InputStream inputStream = null;
        try {
            AssetManager assertManager = context.getAssets();
            inputStream = assertManager.open("mymoney.sqlite");
            ConfigLoader.getInstance().parseStream2(inputStream);
            // Reached only if parsing did not throw, so a failed reset leaves the flag unchanged.
            UserSession.setReFetchCustomCategory(true);
        } catch (MessageException4 | IOException e) {
            TLogger.logErrorThrowable(
                    "其他",
                    "MyMoneySms",
                    "ResetDataHelper", e);
        } finally {
            // A null stream means the asset never opened; a failed close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    TLogger.logErrorThrowable(
                            "其他",
                            "MyMoneySms",
                            "ResetDataHelper", e);
                }
            }
        }
    }
}

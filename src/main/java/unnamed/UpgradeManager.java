package unnamed;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the upgrade address ({@link UpgradeConfig#checkUrl}) for the newest version.
 */
public final class UpgradeManager {

    private static final UpgradeManager INSTANCE = new UpgradeManager();
    private final OkHttpClient client = new OkHttpClient();

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Blocks; call it off the main thread. Null when the server answers with an error or without a
     * version; an {@link UpgradeException} when it can't be reached.
     */
    public UpgradeInfo.VersionInfo checkVersion() throws UpgradeException {
        Request request = new Request.Builder().url(UpgradeConfig.checkUrl).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            UpgradeInfo info = new Gson().fromJson(response.body().string(), UpgradeInfo.class);
            return info == null ? null : info.versionInfo;
        } catch (IOException e) {
            throw new UpgradeException("upgrade check failed", e);
        }
    }
}

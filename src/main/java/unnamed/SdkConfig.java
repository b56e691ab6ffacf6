package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Which process the SDKs start in (PrivacyInitializer): the app's own processes only, and the
 * business SDKs in its main process, the one named like the application id.
 */
public class SdkConfig {

    private final String applicationId;
    private final String processName;

    public SdkConfig(Context context, String applicationId) {
        this.applicationId = applicationId;
        this.processName = Application.getProcessName();
    }

    public boolean isMainProcess() {
        return applicationId.equals(processName);
    }

    /**
     * A process not named after the application (an isolated one another package runs) starts no SDK.
     */
    public boolean shouldSkipInit() {
        return processName == null || !processName.startsWith(applicationId);
    }
}

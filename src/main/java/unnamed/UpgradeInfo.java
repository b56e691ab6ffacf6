package unnamed;

/**
 * The upgrade check's answer: the newest version the server offers.
 */
public class UpgradeInfo {

    public VersionInfo versionInfo;

    public static class VersionInfo {
        public String appName;
        public String versionName;
        public int versionCode;
        public String downloadUrl;
        /** Lines of the change log, separated by '#'. */
        public String updateLog;
        /** The package size as shown, e.g. "12.5M". */
        public String fileSize;

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}

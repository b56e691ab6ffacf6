package unnamed;

import android.content.Context;

/**
 * The set-up of the statistics (event tracking) database and its uploads. Count extends this and
 * fills in a DatabaseConfig for each use.
 */
public class StatisticsConfig {

    /**
     * The device and product an event is recorded for (BaseCommonData, MyMoneyCommonData).
     */
    public interface DeviceSource {
        String getUdid();

        String getSystemName();

        String getSystemVersion();

        String getProductName();

        String getProductVersion();
    }

    /**
     * Whether uploads are XOR-coded with a random key (UploadRequestBuilder).
     */
    public interface EncryptOption {
        boolean isEncryptEnabled();
    }

    public static class DatabaseConfig {
        public Context context;
        public String databaseName;
        public int version;
        public DaoRegistry daoManager;
        public LogListener logger;
        public PushConfig pushConfig;
        /** Uploads are coded unless a caller turns it off. */
        public EncryptOption encryptOption = () -> true;
        /** This device, as DeviceInfo, AppDataCache and AppVersion give it. */
        public DeviceSource deviceInfo = new DeviceSource() {
            @Override
            public String getUdid() {
                return AppDataCache.Companion.getUdid();
            }

            @Override
            public String getSystemName() {
                return DeviceInfo.getSystemName();
            }

            @Override
            public String getSystemVersion() {
                return DeviceInfo.getSystemVersion();
            }

            @Override
            public String getProductName() {
                return DeviceInfo.getProductName();
            }

            @Override
            public String getProductVersion() {
                return AppVersion.getVersionName();
            }
        };
    }
}

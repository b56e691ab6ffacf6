package unnamed;

/**
 * Where the mailbox import parameters report a failure to read or write their JSON: the app log.
 */
public final class MailLogger {

    public static final LogListener logger = new LogListener() {
        @Override
        public void onError(String msg, Exception e) {
            TLogger.logError("账单导入", "billimport", msg, String.valueOf(e.getMessage()), e, null);
        }

        @Override
        public void debug(String tag, String msg) {
            TLogger.logDebug(tag, msg);
        }
    };

    private MailLogger() {
    }
}

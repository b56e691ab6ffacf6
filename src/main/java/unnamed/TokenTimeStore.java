package unnamed;

/**
 * When a user last bound (or changed) a contact of the account, per user: the account screen
 * refuses another change of the email within 7 days of it.
 */
public class TokenTimeStore {

    public static void saveTime(String user, long timeMillis) {
        UserSession.setLongPref("key_bind_time_" + user, timeMillis);
    }

    public static long getEmailBindTime(String user) {
        return UserSession.getLongPrefOrZero("key_bind_time_" + user);
    }
}

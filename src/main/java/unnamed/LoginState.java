package unnamed;

import android.text.TextUtils;

/**
 * How a sign-in flow ended (a mailbox sign-in reports FINISH or CANCEL), and whether a user is
 * signed in now.
 */
public enum LoginState {
    FINISH,
    CANCEL;

    /**
     * Signed in: a user name and id are stored with a password or an OAuth token (the rule of
     * SsjAccountHelper.isLoggedIn, which needs the user-center provider to build).
     */
    public static boolean isLoggedIn() {
        if (TextUtils.isEmpty(UserSession.getCurrentUserName()) || TextUtils.isEmpty(UserSession.getCurrentUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(UserSession.getSsjOAuthJsonData())
                || !TextUtils.isEmpty(UserSession.getDecryptedCurrentPassword());
    }
}

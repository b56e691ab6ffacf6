package unnamed;

/**
 * How a sign-in flow ended (a mailbox sign-in reports FINISH or CANCEL), and whether a user is
 * signed in now.
 */
public enum LoginState {
    FINISH,
    CANCEL;

    /** Signed in, by SsjAccountHelper's rule: a user name and id with a password or an OAuth token. */
    public static boolean isLoggedIn() {
        return SsjAccountHelper.isLoggedIn();
    }
}

package unnamed;

/**
 * How a sign-in flow ended (a mailbox sign-in reports FINISH or CANCEL), and whether a user is
 * signed in now.
 */
public enum LoginState {
    FINISH,
    CANCEL;

    public static boolean isLoggedIn() {
        return SsjAccountHelper.isLoggedIn();
    }
}

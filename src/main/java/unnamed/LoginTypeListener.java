package unnamed;

/**
 * The login screen that hosts the login fragments: a fragment tells it which page it shows (0 the
 * SMS code page, 1 the account page, -1 none), and the screen sets its back button to match.
 */
public interface LoginTypeListener {

    void onLoginTypeChanged(int loginType);
}

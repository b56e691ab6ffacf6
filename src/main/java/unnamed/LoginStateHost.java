package unnamed;

/**
 * A login page that runs logins: its title, the listener its logins report to, and the login
 * buttons it turns off while a login runs. The progress shown while a login runs goes through
 * that listener.
 */
public interface LoginStateHost {

    String getTitle();

    LoginEventListener getLoginEventListener();

    void setLoginButtonEnabled(boolean state);

    default void show(String message) {
        getLoginEventListener().showProgress(message);
    }

    default void hide() {
        getLoginEventListener().hideProgress();
    }

    /**
     * A finished login (cancelled, or to be tried again) gives the login buttons back.
     */
    default void setFinished(boolean finished) {
        setLoginButtonEnabled(finished);
    }
}

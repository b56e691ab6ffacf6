package unnamed;

/**
 * Told how a share went: success with a message, or failure with the message and its cause.
 */
public interface ShareCallback {

    void onSuccess(String message);

    void onFailure(String message, AuthException e);
}

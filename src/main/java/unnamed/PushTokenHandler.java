package unnamed;

/**
 * The token rules of one push client (mi, jg, hs, op, vo, gt): its name, how its token is written
 * for the server, and where the app keeps it.
 */
public interface PushTokenHandler {

    String getPlatform();

    /** The token as the server gets it; a client prefixes its name to a non-empty token. */
    String formatToken(String pushToken);

    void saveToken(String pushToken);

    String getToken();
}

package unnamed;

/**
 * The client key this app identifies itself with to the account app's OAuth login. The first
 * commit holds no value for it, so it is empty here.
 */
public class OauthClientConfig {

    public static final String CLIENT_KEY = "";
}

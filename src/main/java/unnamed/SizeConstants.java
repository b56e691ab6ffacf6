package unnamed;

/**
 * The scopes the Xiaomi account sign-in asks for: the user's profile (1) and open id (3), which
 * the login reads from "/user/profile".
 */
public class SizeConstants {

    public static final int[] SIZES = {1, 3};
}

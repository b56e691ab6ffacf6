package unnamed;

/**
 * The address of the H5 account (login) page.
 */
public final class LoginUrlBuilder {

    private LoginUrlBuilder() {
    }

    public static String build() {
        return UrlConfig2.getInstance().getAccountUrl();
    }
}

package unnamed;

/**
 * The home page of the card application pages (the channel's home), which is also the page the
 * app shares.
 */
public final class PageUrls {

    public static final String HOME_URL = UrlConfig2.getInstance().getChannelHomeUrl();

    private PageUrls() {
    }

    public static boolean isHomePage(String url) {
        return url != null && url.startsWith(HOME_URL);
    }
}

package unnamed;

/**
 * Builds the address of the card application home page for an entry.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(CardEntry entry) {
        String url = UrlConfig2.getInstance().getChannelHomeUrl();
        if (entry == null || StringUtils.isEmpty(entry.nav)) {
            return url;
        }
        return UrlUtil.appendQuery(url, "&p_nav=" + entry.nav);
    }
}

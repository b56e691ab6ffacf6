package unnamed;

import android.text.TextUtils;

import com.cymevik.aRepayment.core.model.loanjs.SiteData;
import com.cymevik.aRepayment.core.model.loanjs.SitePage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lending sites whose pages get the page script (loanjs): each site's settings (its pages
 * with their url and script) and the site's parser module, as the backend's pullSiteJson and
 * pullSiteJs give them. A site not held yet is asked for in the background, so the first page
 * of a site matches nothing.
 */
public final class SiteUrlProvider {

    private static final Map<String, SiteData> sites = new ConcurrentHashMap<>();
    private static final Map<String, String> moduleScripts = new ConcurrentHashMap<>();

    private SiteUrlProvider() {
    }

    public static void putSite(SiteData site) {
        if (site != null && !TextUtils.isEmpty(site.getSiteCode())) {
            sites.put(site.getSiteCode(), site);
        }
    }

    public static void putModuleScript(String siteCode, String script) {
        if (!TextUtils.isEmpty(siteCode) && script != null) {
            moduleScripts.put(siteCode, script);
        }
    }

    private static SiteData getSite(String siteCode) {
        if (TextUtils.isEmpty(siteCode)) {
            return null;
        }
        SiteData site = sites.get(siteCode);
        if (site == null) {
            LoanJsWebService.getInstance().pullSite(siteCode);
        }
        return site;
    }

    private static SitePage findPage(String siteCode, String url) {
        SiteData site = getSite(siteCode);
        if (site == null || site.getPages() == null || TextUtils.isEmpty(url)) {
            return null;
        }
        for (SitePage page : site.getPages()) {
            if (!TextUtils.isEmpty(page.getUrl()) && url.startsWith(page.getUrl())) {
                return page;
            }
        }
        return null;
    }

    public static String getPageCode(String siteCode, String url) {
        SitePage page = findPage(siteCode, url);
        return page == null ? null : page.getPageCode();
    }

    public static boolean isPageMatch(String siteCode, String url) {
        return findPage(siteCode, url) != null;
    }

    /** The script of the site's page that the url opens, null when no page matches. */
    public static String getJsCode(String siteCode, String url) {
        SitePage page = findPage(siteCode, url);
        return page == null ? null : page.getForm();
    }

    /** Whether the site's script runs at all (the site is switched on). */
    public static boolean isBusinessCloseEntry(String siteCode) {
        SiteData site = getSite(siteCode);
        return site != null && site.isEnabled();
    }

    /** Whether the url is a page of a held site that collects pages (its retries are reported). */
    public static boolean shouldReport(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (SiteData site : sites.values()) {
            if (site.isHtmlCollectEnabled() && !TextUtils.isEmpty(site.getSiteUrl()) && url.startsWith(site.getSiteUrl())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSiteUrl(String url) {
        return shouldReport(url);
    }

    /** The site's parser module script, empty while it is not held. */
    public static String getModuleScript(String siteCode) {
        String script = siteCode == null ? null : moduleScripts.get(siteCode);
        return script == null ? "" : script;
    }
}

package unnamed;

import com.cymevik.aRepayment.core.model.loanjs.SiteData;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend calls of the lending-site page script (loanjs): pulls a site's settings and parser
 * (config/v2/pullSiteJson, pullSiteJs), pushes the page a user reached (pushJson) and reports
 * the script's retries (log/v1/receive). Every call runs in the background; a failure is logged.
 */
public final class LoanJsWebService {

    private static final String TAG = "LoanJsWebService";
    private static final LoanJsWebService INSTANCE = new LoanJsWebService();

    private final Set<String> pulling = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static LoanJsWebService getInstance() {
        return INSTANCE;
    }

    public void pullSite(final String siteCode) {
        if (!pulling.add(siteCode)) {
            return;
        }
        BackgroundExecutor.execute(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("siteCode", siteCode);
                String siteJson = DelegatingHttpRequest.getSharedInstance()
                        .get(UrlConfig2.getInstance().getPullSiteJsonUrl(), params);
                JSONObject site = new JSONObject(siteJson);
                SiteUrlProvider.putSite(new Gson().fromJson(site.optString("data", site.toString()), SiteData.class));
                String js = DelegatingHttpRequest.getSharedInstance()
                        .get(UrlConfig2.getInstance().getPullSiteJsUrl(), params);
                SiteUrlProvider.putModuleScript(siteCode, new JSONObject(js).optString("data"));
            } catch (Exception e) {
                pulling.remove(siteCode);
                TLogger.logErrorThrowable("业务排查", "loanjs", TAG, e);
            }
        });
    }

    public void pushSiteJson(String userId, String siteCode, String pageCode, String url) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("siteCode", siteCode);
        body.put("pageCode", pageCode);
        body.put("url", url);
        post(UrlConfig2.getInstance().getPushJsonUrl(), body);
    }

    public void reportRetry(String siteCode, String pageCode, String url, int retriesLeft) {
        Map<String, Object> body = new HashMap<>();
        body.put("siteCode", siteCode);
        body.put("pageCode", pageCode);
        body.put("url", url);
        body.put("retry", retriesLeft);
        post(UrlConfig2.getInstance().getLogReceiveUrl(), body);
    }

    private void post(final String url, Map<String, Object> body) {
        final String json = new JSONObject(body).toString();
        BackgroundExecutor.execute(() -> {
            try {
                DelegatingHttpRequest.getSharedInstance().postJson(url, json, new HashMap<>());
            } catch (Exception e) {
                TLogger.logErrorThrowable("业务排查", "loanjs", TAG, e);
            }
        });
    }
}

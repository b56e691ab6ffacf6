/*
 * Sends third-party ad monitoring pings. reportList copies the URLs into a JSONArray and hands
 * them to reportArrayAsync. reportArrayAsync schedules reportArray on BackgroundExecutor, but only
 * when AppState reports a network. reportArray walks the array and calls reportUrl for each entry.
 * reportUrl fills the URL macros through replaceMacros and issues a GET with an empty header map.
 */
package unnamed;

import com.fenritra.encrypt.Md5Digest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 广告数据第三方上报
 */
public class AdMonitorReporter {

    private static final String TAG = "AdDataThirdMonitor";

    /**
     * Null or empty input comes back unchanged. Otherwise __OS__ becomes 0, __IDFA__ is removed,
     * and __IMEI__ gets the Md5Digest of an empty string rather than any device value.
     */
    public static String replaceMacros(String url) {
        if (StringUtils.isNotEmpty(url)) {
            return url.replace("__OS__", "0")
                    .replace("__IMEI__", Md5Digest.md5(""))
                    .replace("__IDFA__", "");
        } else {
            return url;
        }
    }

    public static void reportUrl(String arrayUrl) throws HttpRequestException {
        String reportUrl = replaceMacros(arrayUrl);
        if (StringUtils.isNotEmpty(reportUrl)) {
            TLogger.logDebug(TAG, "AdDataThirdMonitor report url: " + reportUrl);
            DelegatingHttpRequest.getSharedInstance().get(reportUrl, new HashMap<>());
        }
    }

    public static void reportArray(JSONArray arrayUrl) {
        // The try wraps the whole loop, so the first URL that throws ends reporting for the rest
        // of the array, and the exception is only logged.
        try {
            if (arrayUrl != null) {
                TLogger.logDebug(TAG, "ArrayUrl: " + arrayUrl);
                for (int i = 0; i < arrayUrl.length(); i++) {
                    reportUrl(arrayUrl.getString(i));
                }
            } else {
                TLogger.logDebug(TAG, "Report arrayUrl is null");
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", TAG, e);
        }
    }

    public static void reportList(List<String> arrayUrlList) {
        if (arrayUrlList != null && !arrayUrlList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String arrayUrl : arrayUrlList) {
                jsonArray.put(arrayUrl);
            }
            reportArrayAsync(jsonArray);
        }
    }

    public static void reportArrayAsync(final JSONArray arrayUrl) {
        // With no network the batch is dropped and logged, not kept for a later attempt.
        if (AppState.isNetworkAvailable()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    reportArray(arrayUrl);
                }
            });
        } else {
            TLogger.logDebug(TAG, "Network is unavailable");
        }
    }

}

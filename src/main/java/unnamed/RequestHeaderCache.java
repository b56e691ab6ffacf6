/*
 * Builds one shared encrypted header value for requests and caches it until cleared.
 * buildRequestHeader builds a JSON object of app, device and user fields, encrypts its text and
 * keeps the result in cachedHeader. clearCachedHeader resets that field so the next call rebuilds
 * it with current values.
 */
package unnamed;

import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;
import com.cymevik.aRepayment.push.PushClientManager;

import org.json.JSONObject;

/**
 * 请求公共参数管理类
 */
public class RequestHeaderCache {

    public static final RequestHeaderCache instance = new RequestHeaderCache();

    /**
     * Guards writes to cachedHeader; reads in buildRequestHeader happen outside it.
     */
    public static final Object LOCK = new Object();

    public String cachedHeader;

    public static RequestHeaderCache getInstance() {
        return instance;
    }

    /**
     * 移除缓存的请求头
     */
    public void clearCachedHeader() {
        synchronized (LOCK) {
            cachedHeader = null;
        }
    }

    @NonNull
    public Pair<String, String> buildRequestHeader() {
        // The field is copied into a local once, so the rest of the method uses a single value
        // even if another thread clears the field.
        String header = cachedHeader;
        if (StringUtils.isEmpty(header)) {
            synchronized (LOCK) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("os", "android");
                    object.put("productName", ProviderRouter.getAppProvider().getProductName());
                    object.put("productVersion", ProviderRouter.getAppProvider().getVersionName());
                    object.put("systemVersion", Build.VERSION.RELEASE);
                    object.put("udid", DeviceInfo.getUdid());
                    object.put("token", DefaultCrypt.encrypt(PushClientManager.getInstance().getToken()));
                    object.put("partner", AppUtils.getPartner());
                    object.put("ssj-id", UserSession.getCurrentUserId());
                    object.put("userToken", SsjAccountHelper.loadAuth().getAccessToken());

                    // The local and the field are set together, so this call returns the value it
                    // just built.
                    header = cachedHeader = DefaultCrypt.encrypt(object.toString());
                } catch (Exception e) {
                    // On any failure, the local keeps the value read before the lock, and the
                    // field is left unchanged.
                    TLogger.logErrorThrowable("其他", "MyMoneySms", "RequestManager", e);
                }
            }
        }
        // The header is always sent as "kn-commons"; a failed build sends an empty value rather
        // than null.
        return new Pair<>("kn-commons", header == null ? "" : header);
    }
}

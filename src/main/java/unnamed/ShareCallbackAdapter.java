package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * All callbacks are empty, so subclasses override only the ones they need.
 */
public abstract class ShareCallbackAdapter extends ShareCallback {
    public void onShareStart(String shareName, BaseShareContent content) {
    }

    /**
     * Returns true for every share unless a subclass overrides it.
     */
    public boolean shouldInterceptShare(String shareName, BaseShareContent shareContent, ShareHandler shareHandler) {
        return true;
    }

    public void onShareError(String shareName, String errorMsg) {
    }

    @Override
    public void onSuccess(String shareName) {
    }

    /**
     * An authorization gave its result (the platform's token and ids, by key).
     */
    public void onAuthComplete(String platformName, Map<String, Object> bundle) {
    }

    public void onAuthError(String platformName, AuthException e) {
    }

    public void onAuthCancel(String platformName) {
    }
}

package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * All callbacks are empty, so subclasses override only the ones they need.
 */
public abstract class ShareCallbackAdapter implements ShareListener {
    @Override
    public void onShareStart(String shareName, BaseShareContent content) {
    }

    /**
     * Returns true for every share unless a subclass overrides it.
     */
    @Override
    public boolean shouldInterceptShare(String shareName, BaseShareContent shareContent, ShareHandler shareHandler) {
        return true;
    }

    @Override
    public void onShareError(String shareName, String errorMsg) {
    }

    @Override
    public void onSuccess(String shareName) {
    }

    /**
     * An authorization gave its result (the platform's token and ids, by key).
     */
    @Override
    public void onAuthComplete(String platformName, Map<String, Object> bundle) {
    }

    @Override
    public void onAuthError(String platformName, AuthException e) {
    }

    @Override
    public void onAuthCancel(String platformName) {
    }
}

package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * All callbacks are empty, so subclasses override only the ones they need.
 */
public abstract class ShareCallbackAdapter implements ShareListener {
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

    // The steps SocialClient reports, passed to the adapter's own names.

    @Override
    public void onStart(String platform, BaseShareContent content) {
        onShareStart(platform, content);
    }

    @Override
    public void onMessage(String platform, String message) {
    }

    @Override
    public boolean beforeShare(String platform, BaseShareContent content, ShareHandler shareHandler) {
        return shouldInterceptShare(platform, content, shareHandler);
    }

    @Override
    public void onComplete(String platform, Map<String, Object> map) {
        onAuthComplete(platform, map);
    }

    @Override
    public void onCancel(String platform) {
        onAuthCancel(platform);
    }

    /**
     * A share error and a sign-in error arrive the same way; a subclass answers the one it waits
     * for.
     */
    @Override
    public void onError(String platform, ShareException e) {
        onShareError(platform, e.getMessage());
        onAuthError(platform, e instanceof AuthException ? (AuthException) e : new AuthException(e.getMessage()));
    }
}

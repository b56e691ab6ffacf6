package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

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
}

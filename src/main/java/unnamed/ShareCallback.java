package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * Told how a share went. A screen overrides the steps it shows; the share service reports by
 * platform name, which reaches the step of that platform's target.
 */
public abstract class ShareCallback implements ShareListener {

    public void onStart(ShareTarget target) {
    }

    public void onSuccess(ShareTarget target) {
    }

    public void onFailure(ShareTarget target, int errorCode, String message) {
    }

    public void onCancel(ShareTarget target) {
    }

    @Override
    public void onSuccess(String platform) {
        onSuccess(ShareTarget.fromPlatform(platform));
    }

    public void onFailure(String message, AuthException e) {
        onFailure((ShareTarget) null, -1, message);
    }

    @Override
    public void onCancel(String platform) {
        onCancel(ShareTarget.fromPlatform(platform));
    }

    /** The content was handed to the platform. */
    public void onShared(String platform, BaseShareContent content) {
    }

    @Override
    public void onStart(String platform, BaseShareContent content) {
        onStart(ShareTarget.fromPlatform(platform));
        onShared(platform, content);
    }

    @Override
    public void onMessage(String platform, String message) {
    }

    /** A screen's callback lets every share go ahead. */
    @Override
    public boolean beforeShare(String platform, BaseShareContent content, ShareHandler shareHandler) {
        return true;
    }

    /** A share reports no sign-in result. */
    @Override
    public void onComplete(String platform, Map<String, Object> map) {
    }

    @Override
    public void onError(String platform, ShareException e) {
        onFailure(ShareTarget.fromPlatform(platform),
                e instanceof AuthException ? ((AuthException) e).errorCode : -1, e.getMessage());
    }
}

package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

/**
 * Told how a share went. A screen overrides the steps it shows; the share service reports by
 * platform name, which reaches the step of that platform's target.
 */
public abstract class ShareCallback {

    public void onStart(ShareTarget target) {
    }

    public void onSuccess(ShareTarget target) {
    }

    public void onFailure(ShareTarget target, int errorCode, String message) {
    }

    public void onCancel(ShareTarget target) {
    }

    public void onSuccess(String platform) {
        onSuccess(ShareTarget.fromPlatform(platform));
    }

    public void onFailure(String message, AuthException e) {
        onFailure((ShareTarget) null, -1, message);
    }

    public void onCancel(String platform) {
        onCancel(ShareTarget.fromPlatform(platform));
    }

    /** The content was handed to the platform. */
    public void onShared(String platform, BaseShareContent content) {
    }

    public void onError(String platform, ShareException e) {
        onFailure(ShareTarget.fromPlatform(platform),
                e instanceof AuthException ? ((AuthException) e).errorCode : -1, e.getMessage());
    }
}

/*
 * QQ sharing and login built on the Tencent SDK. share and shareToQzone first check that the QQ
 * app is installed, then open QQCallbackActivity with an action code of 0 or 1. relogin sends its
 * result to loginListener, directly or through onActivityResult, which stores the token on the
 * single static Tencent instance and reports it to the listener; authorize instead hands
 * shareListener to the subclass's doAuthorize. initTencent uses the appId that checkConfig fills
 * in, and release discards the instance so the next initTencent builds a new one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.ui.QQCallbackActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class QqShare extends BaseShareAction {
    /**
     * Shared by all instances: created once by initTencent and cleared by release.
     */
    public static Tencent tencent;
    public String appId;

    public QqShare(Activity mActivity, ShareConfig config) {
        super(mActivity, config);
    }

    /**
     * Shares the inherited content; a ShareException becomes an onFailure callback instead of
     * propagating.
     */
    public void shareAndReport() {
        try {
            super.performShare(content);
        } catch (ShareException ex) {
            if (getListener() != null) {
                getListener().onFailure(getPlatformType(), ex);
            }
        }
    }

    @Override
    public void share(BaseShareContent shareContent, ShareListener listener) throws ShareException {
        // When QQ is missing the failure goes to the listener argument, not getListener(), and
        // nothing else happens.
        if (!isQqAppInstalled(getContext())) {
            if (listener != null) {
                listener.onFailure(getPlatformType(), new ServiceErrorException(getContext().getString(ShareResources.share_sdk_not_install_qq)));
            }
            return;
        }
        setShareData(shareContent, listener);
        // Action 0 marks a normal share; shareToQzone sends 1 to the same activity.
        Intent intent = new Intent(getContext(), QQCallbackActivity.class);
        intent.putExtra("type", getPlatformType());
        intent.putExtra("action", 0);
        // getContext() must be an Activity, since the next statement casts it; passing 0,0
        // suppresses the transition animation.
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    @Override
    public void checkConfig() throws ShareConfigException {
        // A previously resolved appId is kept; otherwise it is read from the registry's "qq"
        // entry.
        if (!TextUtils.isEmpty(this.appId)) {
            return;
        }
        ShareRegistry.PlatformConfig platformConfig = ShareRegistry.getPlatform("qq");
        if (platformConfig == null) {
            throw new ShareConfigException("Please set QQ platform dev info.");
        } else if (TextUtils.isEmpty(this.appId = platformConfig.appId)) {
            throw new ShareConfigException("QQ appId is unavailable");
        }
    }

    @Override
    public void shareToQzone() {
        if (checkQqInstalled()) {
            Intent intent = new Intent(getContext(), QQCallbackActivity.class);
            intent.putExtra("type", getPlatformType());
            intent.putExtra("action", 1);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initTencent() throws ShareException {
        // Creates the shared instance only once; later instances reuse it with the appId and
        // context of the first caller, until release sets it back to null.
        if (tencent == null) {
            tencent = Tencent.createInstance(this.appId, getContext().getApplicationContext(), getContext().getApplicationContext().getPackageName() + ".wechatShare");
            Tencent.setIsPermissionGranted(true, Build.MODEL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code is forwarded to the SDK, with loginListener receiving the login
        // result.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, this.loginListener);
        }
    }

    @Override
    public void release() {
        super.release();
        tencent = null;
    }

    public void relogin() {
        if (checkQqInstalled()) {
            try {
                // Logs out first so login starts a fresh authorisation with the "all" scope; any
                // exception, including an uninitialised tencent, becomes a generic failure.
                tencent.logout(getContext());
                tencent.login((Activity) getContext(), "all", this.loginListener);
            } catch (Exception e) {
                if (getListener() != null) {
                    getListener().onFailure(getPlatformType(), new ShareException("QQ授权失败."));
                }
            }
        }
    }

    public final boolean checkQqInstalled() {
        if (isQqAppInstalled(getContext())) {
            return true;
        }
        if (getListener() != null) {
            String string = getContext().getString(ShareResources.share_sdk_not_install_qq);
            getListener().onFailure(getPlatformType(), new ServiceErrorException(string));
        }
        return false;
    }

    public static Tencent getTencent() {
        return tencent;
    }

    public void authorize(final Activity activity, final Bundle bundle) {
        if (checkQqInstalled()) {
            // doAuthorize runs on the main thread via the main handler and receives shareListener,
            // not loginListener, for its callbacks.
            AppExecutors.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    QqShare.this.doAuthorize(activity, QqShare.getTencent(), bundle, QqShare.this.shareListener);
                }
            });
        }
    }

    /**
     * All three keys are read before either setter runs, so a missing key throws before the token
     * is changed; the exception is dropped silently.
     */
    public final void saveAccessToken(JSONObject data) {
        try {
            String accessToken = data.getString("access_token");
            String expiresIn = data.getString("expires_in");
            String openId = data.getString("openid");
            tencent.setAccessToken(accessToken, expiresIn);
            tencent.setOpenId(openId);
        } catch (Exception e) {
        }
    }

    /**
     * Reports share outcomes; warnings are ignored.
     */
    public final IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (getListener() != null) {
                getListener().onSuccess(getPlatformType());
            }
        }

        @Override
        public void onError(UiError error) {
            if (getListener() != null) {
                getListener().onFailure(getPlatformType(), new ShareException(error.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getListener() != null) {
                getListener().onCancel(getPlatformType());
            }
        }

        @Override
        public void onWarning(int i) {
        }
    };
    public final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null response fails here, before the cast below, which expects a JSONObject.
            if (response == null) {
                if (getListener() != null) {
                    getListener().onFailure(getPlatformType(), new ShareException("onComplete response=null"));
                }
                return;
            }
            QqShare.applyToken(QqShare.this, (JSONObject) response);
            if (getListener() != null) {
                // Values are read back from the shared Tencent after applyToken, so they reflect
                // the saved token or, if saving failed, what was there before.
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("open_id", QqShare.getTencent().getOpenId());
                hashMap.put("access_token", QqShare.getTencent().getAccessToken());
                hashMap.put("qq_token_obj", QqShare.getTencent().getQQToken());
                getListener().onAuthSuccess(getPlatformType(), hashMap);
            }
        }

        @Override
        public void onError(UiError error) {
            if (getListener() != null) {
                getListener().onFailure(getPlatformType(), new ShareException(error.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getListener() != null) {
                getListener().onCancel(getPlatformType());
            }
        }

        @Override
        public void onWarning(int i) {
        }
    };

    public abstract void doAuthorize(Activity activity, Tencent tencent, Bundle bundle, IUiListener iUiListener);

    public final boolean isQqAppInstalled(Context context) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            // Throws NameNotFoundException when the package is absent, which leaves installed
            // false.
            pm.getPackageInfo("com.tencent.mobileqq", 256);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public static void applyToken(QqShare share, JSONObject response) {
        share.saveAccessToken(response);
    }
}

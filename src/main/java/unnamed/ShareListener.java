package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * Told how a share or a sign-in with a social platform goes, by platform name: the share steps
 * (ShareCallbackAdapter answers them) and the sign-in steps (the login screens answer them).
 */
public interface ShareListener {

    void onShareStart(String shareName, BaseShareContent content);

    /** False stops the share before it starts. */
    boolean shouldInterceptShare(String shareName, BaseShareContent shareContent, ShareHandler shareHandler);

    void onShareError(String shareName, String errorMsg);

    void onSuccess(String shareName);

    /** The platform signed the user in; the result holds its codes and tokens. */
    void onAuthComplete(String platformName, Map<String, Object> result);

    void onAuthError(String platformName, AuthException e);

    void onAuthCancel(String platformName);
}

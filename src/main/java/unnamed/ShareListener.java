package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;

/**
 * Told how a share or a sign-in with a social platform goes, by platform name. SocialClient
 * forwards each step to the caller's listener; the share handlers report through it.
 */
public interface ShareListener {

    /** The content is handed to the platform (null content for a sign-in). */
    void onStart(String platform, BaseShareContent content);

    void onMessage(String platform, String message);

    void onCancel(String platform);

    void onError(String platform, ShareException shareException);

    /** False stops the share before it starts. */
    boolean beforeShare(String platform, BaseShareContent content, ShareHandler shareHandler);

    /** The platform signed the user in; the map holds its codes and tokens. */
    void onComplete(String platform, Map<String, Object> map);

    void onSuccess(String platform);

    /** The QQ handlers' name for a failure. */
    default void onFailure(String platform, ShareException shareException) {
        onError(platform, shareException);
    }

    /** The QQ handlers' name for a finished sign-in. */
    default void onAuthSuccess(String platform, Map<String, Object> map) {
        onComplete(platform, map);
    }
}

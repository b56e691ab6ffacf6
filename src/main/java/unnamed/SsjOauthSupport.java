package unnamed;

import android.content.Intent;

/**
 * Whether the bookkeeping account app's OAuth login screen is installed, so the SSJ login can go
 * through it instead of the in-app login form.
 */
public class SsjOauthSupport {

    public static boolean isAvailable() {
        Intent intent = new Intent("com.beltezo.account.biz.oauth.LOGIN");
        return !AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

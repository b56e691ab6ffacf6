package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the login page for a result.
 */
public final class LoginNavigator {

    private LoginNavigator() {
    }

    /**
     * The login page with the phone number filled in; requestFrom tells the page where the user
     * came from (5: a quick login that goes back on success).
     */
    public static void openQuickLogin(Activity activity, String phone, int requestFrom, int requestCode, boolean isPush) {
        ARouter.getInstance().build("/usercenter/userLoginActivity")
                .withString("phoneNum", phone)
                .withInt("requestFrom", requestFrom)
                .navigation(activity, requestCode);
    }

    public static void openLogin(Activity activity, int requestCode, boolean isPush) {
        AppRouter.openUserLoginForResult(activity, requestCode);
    }
}

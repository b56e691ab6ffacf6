/*
 * Helpers for status and navigation bar handling and for screen metrics in pixels.
 * setStatusBarStyle lets content draw under the status bar, chooses light or dark icons, applies a
 * MIUI extra flag through reflection when on MIUI, and finally sets the bar color.
 * hasNavigationBar runs a chain of checks that returns true as soon as one says yes and ends by
 * comparing getRealScreenHeight with getScreenHeight. Several helpers read the application context
 * from AppContext instead of a passed context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StatusBarUtil {


    public static void setStatusBarStyle(Activity activity, boolean statusBarTransparent, boolean useDark) {

        boolean isMIUI12Later = false;
        final int sdkInt = Build.VERSION.SDK_INT;
        // This is true for API 23 (M) and above whatever the ROM; no ROM check happens here.
        isMIUI12Later = sdkInt >= Build.VERSION_CODES.M;

        // Below API 23 a request for dark icons leaves the window untouched, because the light
        // status bar flag used below only exists from M on.
        if (!isMIUI12Later && useDark) {
            return;
        }

        Window window = activity.getWindow();
        // The translucent flags must be off, or the status bar color set at the end has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Both branches let the layout extend under the status bar while keeping insets stable;
        // only a dark request on M or later adds the light status bar flag, which gives dark
        // icons.
        if (useDark && sdkInt >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }

        window.addFlags(Integer.MIN_VALUE);

        // Runs only on MIUI with a transparent bar; if the MIUI class, field or method is missing,
        // the exception is swallowed and the standard flags set above still apply.
        if (RomUtil.isMiui() && statusBarTransparent) {
            try {
                // Now play with flags
                Class clazz = window.getClass();
                Class layoutParams =
                        Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The same MIUI flag serves as the mask in both calls; only the value differs, the
                // flag for dark and 0 otherwise.
                if (useDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception ignored) {
            }
        }

        if (statusBarTransparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // The string is #AARRGGBB, so this is black at alpha 0x90 (144 of 255), a
            // semi-transparent dark bar.
            window.setStatusBarColor(Color.parseColor("#90000000"));
        }
    }


    /**
     * 通过Activity实例，判断当前设备是否有navigation bar（底部虚拟操作按键栏）
     */
    public static boolean hasNavigationBar(Activity activity) {

        // A missing or finishing activity counts as having no navigation bar.
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        boolean hasNavigationBar = false;
        try {
            Resources rs = activity.getResources();
            // getIdentifier returns 0 when the framework has no such bool, so the value stays
            // false and the key check runs next.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            if (hasNavigationBar) {
                return true;
            }

            // 缺少返回键或主页键时视为有虚拟按键栏
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

            if (!hasBackKey || !hasHomeKey) {
                hasNavigationBar = true;
            }
            if (hasNavigationBar) {
                return true;
            }
            // SystemProperties is not public API, so it is reached through reflection; any failure
            // lands in the catch below.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            // hasNavigationBar is always false when this point is reached, so only "0" can change
            // the outcome; "1" or any other value leaves it false.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
            if (hasNavigationBar) {
                return true;
            }

            /*
               最后兜换，通过屏幕实际高度和真实高度差，得到底部纯色区域高度，也就是导航栏高度
            */

            return getRealScreenHeight(activity) - getScreenHeight() > 0;

        } catch (Exception e) {
        }
        // Reached only through the catch, and then always false, because every path that set true
        // has already returned.
        return hasNavigationBar;
    }

    public static int dpToPxOfApp(float dp) {
        return dpToPxFloat(AppContext.getContext(), dp);
    }

    /**
     * 将dp转换为pix
     */
    public static int dpToPxDouble(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive results: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 将dp转换为pix
     */
    public static int dpToPxFloat(Context context, float dp) {
        // context == null的情况不应该出现，此处不做兼容性处理操作
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dpToPxDouble but with float input, for example 1.5dp at density 3 gives
        // 4.5 + 0.5 = 5; a null context throws NullPointerException.
        return (int) (dp * scale + 0.5f);
    }


    public static int getScreenHeight() {
        // The display-metrics height is kept as the answer for when the window service is not
        // available.
        int standardScreenHeight = AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            // The default display's reported height can leave out areas such as the navigation
            // bar, which is the gap hasNavigationBar looks for.
            return wm.getDefaultDisplay().getHeight();
        }
        return standardScreenHeight;
    }


    /**
     * 获取真实的屏幕高度
     */
    public static int getRealScreenHeight(Activity activity) {
        // Returning 0 makes the difference in hasNavigationBar negative, so it reports no bar.
        if (activity == null || activity.isFinishing()) {
            return 0;
        }
        //获取Android真实的屏幕高度
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        // getRealSize includes the whole display, unlike getScreenHeight.
        d.getRealSize(p);
        return p.y;
    }


    public static int getScreenWidth(Context applicationContext) {
        return applicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the framework's status_bar_height dimension by name; a missing id or an
            // exception leaves result at 0.
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = context.getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception e) {

        }
        // Any non-positive result falls back to the app's own status_bar_default_height resource.
        if (result <= 0) {
            result = context.getResources().getDimensionPixelSize(R.dimen.status_bar_default_height);
        }
        return result;
    }


    /**
     * Same as {@link #getStatusBarHeight(Context)}.
     */
    public static int getStatusBarHeightAlt(Context context) {
        return getStatusBarHeight(context);
    }
}

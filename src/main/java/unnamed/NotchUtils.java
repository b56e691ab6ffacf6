/*
 * Detects a display notch and estimates its height. The probe used is chosen by the ROM code from
 * RomUtils2, and applyNotchMode relies on the display-cutout insets available from API 28. Each
 * vendor-specific probe reaches hidden system classes by reflection or checks a system feature,
 * logs at debug level on any exception, and returns false or zeros instead of throwing.
 * getNotchHeight calls hasNotch first and returns 0 when no notch is found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * 刘海屏工具类
 */
public class NotchUtils {
    /**
     * 是否有刘海屏
     */
    public static boolean hasNotch(Context context) {
        boolean isNotchScreen = false;
        // Codes 1 to 4 each select one probe; any other code counts as no notch.
        switch (RomUtils2.getRomCode(context)) {
            case 1:
                isNotchScreen = hasXiaomiNotch(context);
                break;
            case 2:
                isNotchScreen = hasHuaweiNotch(context);
                break;
            case 4:
                isNotchScreen = hasOppoNotch(context);
                break;
            case 3:
                isNotchScreen = hasVivoNotch(context);
                break;
            default:
                isNotchScreen = false;
                break;
        }
        return isNotchScreen;
    }

    /**
     * 获取刘海屏高度
     */
    public static int getNotchHeight(Context context) {
        // hasNotch looks up the ROM code again, so both lookups must agree for the height branch
        // to match the probe that ran.
        int romCode = RomUtils2.getRomCode(context);
        if(!hasNotch(context)){
            //没有刘海屏
            return 0;
        }
        switch (romCode) {
            case 1:
                // For code 1, the status bar height is used as the notch height.
                return StatusBarUtil.getStatusBarHeight(context);
            case 2:
                // Uses the second element of the reflected size array; it is 0 when reflection
                // failed and the {0,0} fallback was kept.
                return getNotchSize(context)[1];
            case 4:
                // A fixed 80 pixels, not scaled by density.
                return 80;
            case 3:
                // 27 dp, converted by StatusBarUtil.
                return StatusBarUtil.dpToPxFloat(context, 27.0F);
            default:
                return 0;
        }
    }

    @RequiresApi(api = 28)
    public static void applyNotchMode(Activity activity){
        try {
            // getRootWindowInsets returns null before the decor view is attached, so this has no
            // effect if it is called too early.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                int height = windowInsets.getDisplayCutout().getSafeInsetTop();
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // 刘海高度超过状态栏高度时切换刘海区域的显示模式
                boolean bSimpleMI = StatusBarUtil.getStatusBarHeight(activity) < height;
                if(bSimpleMI){
                    WindowCutout.setCutoutMode(attributes, 2);
                }else{
                    WindowCutout.setCutoutMode(attributes, 0);
                }
                activity.getWindow().setAttributes(attributes);
            }
        }catch (Exception e){
            TLogger.logErrorThrowable("其他", "base", "AndroidPUtils", e);
        }
    }

    /**
     * 华为手机刘海尺寸
     */
    public static int[] getNotchSize(Context context) {
        // The same {0,0} is both the initial value and the fallback passed to the reflective call,
        // so a missing class and a failed call give the same result.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            ret = ReflectUtils.callStaticOrDefault(hwNotchSizeUtil, "getNotchSize", new int[]{0, 0});
        } catch (Exception e) {
            TLogger.logDebug("AndroidPUtils", "Not getNotchSizeAtHuaWei");
        }
        return ret;
    }

    /**
     * 华为手机
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Boolean.FALSE is the fallback when the reflective call yields nothing.
            ret = ReflectUtils.callStaticOrDefault(hwNotchSizeUtil, "hasNotchInScreen", Boolean.FALSE);
        } catch (Exception e) {
            TLogger.logDebug("AndroidPUtils", "Not hasNotchInScreenAtHuaWei");
        }
        return ret;
    }

    /**
     * oppo手机
     */
    public static boolean hasOppoNotch(Context context) {
        try {
            // Uses a PackageManager feature flag rather than reflection.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            TLogger.logDebug("AndroidPUtils", "Not hasNotchInScreenAtOppo");
        }
        return false;
    }

    /**
     * Vivo手机
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            // A null result would fail on unboxing; the catch turns that into false.
            ret = (Boolean) ReflectUtils.invokeStatic(ftFeature, "isFeatureSupport", new Class[]{int.class}, 0x00000020);
        } catch (Exception e) {
            TLogger.logDebug("AndroidPUtils", "Not hasNotchInScreenAtVoio");
        }
        return ret;
    }

    /**
     * 小米手机
     */
    public static boolean hasXiaomiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> systemProperties = cl.loadClass("android.os.SystemProperties");
            // Reads a system property with a default of 0; only the exact value 1 counts as a
            // notch.
            ret = (Integer) ReflectUtils.invokeStatic(systemProperties, "getInt", new Class[]{String.class, int.class},
                    new Object[]{"ro.miui.notch", 0}) == 1;
        } catch (Exception e) {
            TLogger.logDebug("AndroidPUtils", "Not hasNotchInScreenAtXiaoMi");
        }
        return ret;
    }
}

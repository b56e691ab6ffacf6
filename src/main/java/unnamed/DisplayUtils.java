/*
 * Converts dp to pixels using a scale taken from the shorter screen side divided by 320, rather
 * than the system density, so the result does not depend on orientation.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸相关的工具类
 */
public class DisplayUtils {

    /**
     * 对于UI设置的像素值，准确适配不同分辨率的手机
     * @param context Context
     * @param dpValue value
     * @return value
     */
    public static int dpToPx(Context context, float dpValue) {
        // 0 与布局特殊值（-1、-2）原样返回
        if (dpValue == 0.0f || dpValue == -2.0f || dpValue == -1.0f || dpValue == -1.0f) {
            // 0, -1 and -2 are returned unchanged, so layout constants pass through without
            // scaling.
            return (int) dpValue;
        }
        float density = getDensity(context);
        // Example: a shorter side of 1080 px gives density 3.375, so 10 dp becomes 33.75, which
        // the cast truncates to 33.
        float pixels = dpValue * density;
        // Small positive results round up to 1. For example, 0.2 dp × 3.375 = 0.675 becomes 1, so
        // a thin line does not disappear.
        if (pixels > 0.0f && pixels <= 1.0f) {
            return 1;
        }
        return (int) pixels;
    }

    // 以短边 320 像素为基准的缩放比例
    public static float getDensity(Context context) {
        initDisplayMetrics(context);
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float density = width / 320.0f;
        return density;
    }

    public static volatile DisplayMetrics displayMetrics;

    public static void initDisplayMetrics(Context context) {
        // The metrics of the first context passed in are cached and used for every later call.
        if (null == displayMetrics) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}

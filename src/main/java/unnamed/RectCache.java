/*
 * Computes a centred rectangle for a given screen size, orientation and type, and memoises it in a
 * static map keyed by all four inputs; callers get a copy so the cached value stays unchanged.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RectCache {
    public static Map<String, Rect> rectCache = new HashMap<>();

    // Centered rect with a 5:8 ratio, cached per orientation, screen size and type.
    public static Rect getCachedRect(int screenType, boolean isPortrait, int screenW, int screenH) {
        // Key like "false_1920_1080_1"; Locale.US keeps the digits ASCII whatever the device
        // locale.
        String tag = String.format(Locale.US, "%b_%d_%d_%d", new Object[]{Boolean.valueOf(isPortrait), Integer.valueOf(screenW), Integer.valueOf(screenH), Integer.valueOf(screenType)});
        if (rectCache.get(tag) == null) {
            int rectHeight;
            int rectWidth;
            Rect rect = new Rect();
            // Types 2 and 4 use 6/10 of the width in landscape and 8/10 of the height in portrait;
            // all other types swap those fractions. For example type 1, landscape, 1920x1080 gives
            // width 1536, height 960, left 192, top 60.
            if (screenType == 2 || screenType == 4) {
                if (!isPortrait) {
                    rectWidth = (int) (((((float) screenW) + 0.0f) * 6.0f) / 10.0f);
                    rectHeight = (int) ((((float) rectWidth + 0.0f) * 5.0f) / 8.0f);
                } else {
                    rectHeight = (int) (((((float) screenH) + 0.0f) * 8.0f) / 10.0f);
                    rectWidth = (int) ((((float) rectHeight + 0.0f) * 5.0f) / 8.0f);
                }
            } else if (!isPortrait) {
                rectWidth = (int) (((((float) screenW) + 0.0f) * 8.0f) / 10.0f);
                rectHeight = (int) ((((float) rectWidth + 0.0f) * 5.0f) / 8.0f);
            } else {
                rectHeight = (int) (((((float) screenH) + 0.0f) * 6.0f) / 10.0f);
                rectWidth = (int) ((((float) rectHeight + 0.0f) * 5.0f) / 8.0f);
            }
            rect.left = (screenW - rectWidth) / 2;
            rect.right = rect.left + rectWidth;
            rect.top = (screenH - rectHeight) / 2;
            rect.bottom = rect.top + rectHeight;
            rectCache.put(tag, rect);
        }
        Rect origin = rectCache.get(tag);
        return new Rect(origin);
    }
}

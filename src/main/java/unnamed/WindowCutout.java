/*
 * Sets how a window's layout treats the display cutout, by writing mode straight into the given
 * layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowCutout {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}

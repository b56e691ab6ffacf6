/*
 * Reports the screen's long and short sides in pixels by swapping display width and height
 * according to orientation, with fixed 1280 and 720 values when no context is given.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ScreenSizes {

    public static int getLongSide(Context context) {
        if (context == null) {
            return 1280;
        }
        Resources res = context.getResources();
        // Portrait reads height as the long side; any other orientation value, including undefined
        // or square, takes the else branch and uses width.
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return res.getDisplayMetrics().heightPixels;

        } else {
            return res.getDisplayMetrics().widthPixels;
        }

    }

    public static int getShortSide(Context context) {
        if (context == null) {
            return 720;
        }
        Resources res = context.getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return res.getDisplayMetrics().widthPixels;

        } else {
            return res.getDisplayMetrics().heightPixels;
        }

    }
}

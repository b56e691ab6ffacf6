/*
 * Reports device facts: total memory read from /proc/meminfo, a coarse memory level derived from
 * it, the screen size in pixels, and the window secure flag. The total is kept in the shared
 * static cachedTotalMemory, which getTotalMemory fills on first use and getTotalMemoryText
 * refreshes on every call.
 */
package unnamed;

import android.app.Activity;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Window;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtil {
    /**
     * Zero means not yet read. A failed read also yields 0, so getTotalMemory tries the file again
     * on its next call.
     */
    public static long cachedTotalMemory = 0L;

    /**
     * Takes the first number on the first line of /proc/meminfo, a total in kB, and multiplies by
     * 1024 to get bytes, e.g. "MemTotal: 3809276 kB" gives 3900698624. Any exception is logged and
     * leaves the result at 0, including the one from an empty file, where readLine returns null.
     */
    public static long readTotalMemory() {
        Object cpuInfoReader = null;
        BufferedReader br = null;
        long mb = 0L;

        try {
            cpuInfoReader = new FileReader("/proc/meminfo");
            br = new BufferedReader((Reader)cpuInfoReader, 8192);
            String memStr = br.readLine();
            mb = (long)Integer.parseInt(extractNumber(memStr)) * 1024L;
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "SystemUtil", e);
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps, so the second close
            // has no further effect.
            try {
                if (br != null) {
                    br.close();
                }

                if (cpuInfoReader != null) {
                    ((Reader)cpuInfoReader).close();
                }
            } catch (IOException e) {
                TLogger.logErrorThrowable("其他", "base", "SystemUtil", e);
            }

        }

        return mb;
    }

    /**
     * Divides the byte total by 1073741824 (2^30) and truncates to whole GiB: 2 or more gives
     * level 2, under 1 gives 0, and anything else gives 1. For example, 3900698624 bytes is 3.63
     * GiB, which truncates to 3 and gives level 2. A failed read gives level 0.
     */
    public static int getMemoryLevel() {
        int totalMemMb = (int)(getTotalMemory() / 1073741824L);
        return totalMemMb >= 2 ? 2 : (totalMemMb < 1 ? 0 : 1);
    }

    /**
     * Returns the first match of a number pattern with an optional decimal part. The pattern
     * allows comma groups like 1,234 or 1,234,567, a plain integer without a leading zero, or a
     * single 0. With no match it returns "0"; "MemTotal: 3809276 kB" yields "3809276". A null
     * argument throws from Pattern.matcher.
     */
    public static String extractNumber(String oldString) {
        String s = null;
        StringBuilder newString = new StringBuilder();
        newString.append("(");
        newString.append("(((\\d{1,3},\\d{3},\\d{3})|(\\d{1,3},\\d{3})|([1-9]\\d*)|([0]))(\\.(\\d)+)?)");
        newString.append(")");
        String regex = newString.toString();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(oldString);
        if (matcher.find()) {
            s = matcher.group();
        } else {
            s = "0";
        }

        return s;
    }

    /**
     * Height comes before width, e.g. "2340x1080" for a portrait screen 1080 pixels wide.
     * AppContext.context must be set before the call.
     */
    public static String getScreenResolution() {
        DisplayMetrics dm = AppContext.context.getResources().getDisplayMetrics();
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    public static long getTotalMemory() {
        if (cachedTotalMemory == 0L) {
            cachedTotalMemory = readTotalMemory();
        }

        return cachedTotalMemory;
    }

    /**
     * Always rereads the file and overwrites the cache, then formats the byte count with the
     * platform Formatter for the current locale.
     */
    public static String getTotalMemoryText() {
        cachedTotalMemory = readTotalMemory();
        return Formatter.formatFileSize(AppContext.context, cachedTotalMemory);
    }

    // Clears FLAG_SECURE when enabled is true, sets it otherwise.
    public static void setSecureFlag(Activity activity, boolean enabled) {
        // A null activity or window makes this a no-op, and setFlags with mask 8192 changes only
        // that one bit.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (enabled) {
                    window.clearFlags(8192);
                } else {
                    window.setFlags(8192, 8192);
                }

            }
        }
    }
}

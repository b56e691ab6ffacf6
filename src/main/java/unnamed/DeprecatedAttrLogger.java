/*
 * Logs a warning under the PullToRefresh tag that names a deprecated attribute and its
 * replacement.
 */
package unnamed;

import android.util.Log;

public class DeprecatedAttrLogger {
  public static void warnDeprecatedAttr(String usedAttr, String replacementAttr) {
    Log.w("PullToRefresh", "You're using the deprecated "
        + usedAttr
        + " attr, please switch over to "
        + replacementAttr);
  }
}

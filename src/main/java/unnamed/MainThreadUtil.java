/*
 * Reports whether the calling thread is the main thread by comparing its Looper with the main
 * Looper, routed through a Checker handed to DefaultCheckerHolder.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadUtil {
  public static final Checker mainThreadChecker = () -> isOnMainThread();

  public static boolean isMainThread() {
    return DefaultCheckerHolder.check(mainThreadChecker);
  }

  public static boolean isOnMainThread() throws Exception {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}

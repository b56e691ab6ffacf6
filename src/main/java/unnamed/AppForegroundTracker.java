/*
 * Reacts to the app moving between foreground and background. On foreground it opens the lock
 * screen when needsUnlock says so, then sends a tracking event and an app-wide switch event; on
 * background it sends only that pair of events.
 */
package unnamed;

import android.app.Activity;

import com.cymevik.aRepayment.ui.SplashActivity;
import com.cymevik.aRepayment.ui.password.LockMainActivity;

public class AppForegroundTracker {

    public void onForeground() {
        // The lock screen is started before the foreground events go out, and it uses the
        // application context rather than an activity.
        if (needsUnlock()) {
            // 需要解锁时打开密码锁页面
            LockMainActivity.Companion.start(AppContext.context, 2);
        }
        EventTracker.create("foreground")
                .send();
        EventBus.sendEvent("com.cymevik.aRepayment.app_switch_to_foreground");
    }

    /**
     * 解锁状态判断优先级：
     * 1. 当前处于开屏页时不处理
     * 2. 已处于密码锁界面时无须处理
     * 3. 未开启密码锁或已解锁时不处理
     * 4. 其他情况需要解锁
     * <p>
     *
     * @return 如果需要解锁，返回 true
     */
    public final boolean needsUnlock() {
        Activity topActivity = ActivityStack.getTopActivity();
        boolean needsUnlock = false;
        if (topActivity instanceof SplashActivity) {
            // case 1
        } else if (LockMainActivity.Companion.isAppLocked()) {
            // case 2
        } else if (!SafeSettingManager.isLockRequired()) {
            // case 3
        } else {
            // case 4
            needsUnlock = true;
        }
        return needsUnlock;
    }

    public void onBackground() {
        EventTracker.create("background")
                .send();
        EventBus.sendEvent("com.cymevik.aRepayment.app_switch_to_background");
    }
}

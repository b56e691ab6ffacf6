/*
 * Answers a JS bridge call by checking whether the app holds the read-calendar permission and
 * reporting granted or denied through ActivityHelper.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * 日历权限处理类
 */
public class CalendarPermissionTask extends BaseResultHandler {

    public CalendarPermissionTask(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity,bridge);
    }

    @Override
    public void execute() {
        // The check uses the application context from AppContext rather than the activity passed
        // to the constructor.
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.READ_CALENDAR")) {
            ActivityHelper.onGranted(bridge);
        } else {
            ActivityHelper.onDenied(bridge);
        }
    }
}

/*
 * When run, checks whether the app holds READ_PHONE_STATE and reports granted or denied to the
 * bridge activity.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

//获取手机权限相关
public class PhonePermissionAction extends BaseResultHandler {
    public PhonePermissionAction(BaseResultActivity bridge, SuiJsCallFactory.JsCallHandler callback) {
        super(bridge, callback);
    }

    @Override
    public void execute() {
        // The permission is checked each time execute runs, so a permission granted or revoked
        // later is picked up.
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.READ_PHONE_STATE")) {
            ActivityHelper.handleGranted(bridge);
        } else {
            ActivityHelper.handleDenied(bridge);
        }
    }
}

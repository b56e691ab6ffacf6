/*
 * Answers a JS bridge call by reporting to the bridge whether the app currently holds the camera
 * permission.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public class CameraPermissionRequest extends BaseResultHandler {

    public CameraPermissionRequest(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        // The check uses the application context from AppContext, not the activity passed to the
        // constructor.
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.CAMERA")) {
            ActivityHelper.handleGranted(bridge);
        } else {
            ActivityHelper.handleDenied(bridge);
        }
    }

}

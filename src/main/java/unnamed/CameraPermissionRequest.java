package unnamed;

import com.beltezo.jssdk.JsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public class CameraPermissionRequest extends BaseResultHandler {

    public CameraPermissionRequest(BaseResultActivity activity, JsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        // Checks the current CAMERA grant against the app context and reports the outcome through
        // bridge.
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.CAMERA")) {
            ActivityHelper.onPermissionGranted(bridge);
        } else {
            ActivityHelper.onPermissionDenied(bridge);
        }
    }

}

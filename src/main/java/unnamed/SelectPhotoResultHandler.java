package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * Permission code 3 of a page's permission query: reading the photo library (external storage).
 */
public class SelectPhotoResultHandler extends BaseResultHandler {

    public SelectPhotoResultHandler(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            ActivityHelper.handleGranted(bridge);
        } else {
            ActivityHelper.handleDenied(bridge);
        }
    }
}

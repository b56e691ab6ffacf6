/*
 * Checks whether the app holds both write and read external-storage permissions, then passes the
 * inherited bridge to ActivityHelper's granted or denied handler accordingly.
 */
package unnamed;

import android.Manifest;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public class StoragePermissionTask extends BaseResultHandler {
    public StoragePermissionTask(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler handler) {
        super(activity, handler);
    }

    @Override
    public void execute() {
        if (PermissionUtil.hasPermissions(AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityHelper.handleGranted(bridge);
        } else {
            ActivityHelper.handleDenied(bridge);
        }
    }
}

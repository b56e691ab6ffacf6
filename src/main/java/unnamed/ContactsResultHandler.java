package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * Permission code 6 of a page's permission query: reading the contacts.
 */
public class ContactsResultHandler extends BaseResultHandler {

    public ContactsResultHandler(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        if (PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.READ_CONTACTS")) {
            ActivityHelper.handleGranted(bridge);
        } else {
            ActivityHelper.handleDenied(bridge);
        }
    }
}

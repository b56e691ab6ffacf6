package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * Permission code 8 of a page's permission query: the system share sheet needs no runtime permission the app checks.
 */
public class SystemShareResultHandler extends BaseResultHandler {

    public SystemShareResultHandler(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        ActivityHelper.handle(bridge);
    }
}

/*
 * A result handler whose execute step passes the JS call handler given to the base constructor on
 * to ActivityHelper.handleJsCall.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public class ResultJsBridge extends BaseResultHandler {
    public ResultJsBridge(BaseResultActivity activity, JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        ActivityHelper.handleJsCall(bridge);
    }
}

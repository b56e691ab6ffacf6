package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * Permission code 10 of a page's permission query: playing a video needs no runtime permission the app checks.
 */
public class PlayVideoResultHandler extends BaseResultHandler {

    public PlayVideoResultHandler(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        super(activity, bridge);
    }

    @Override
    public void execute() {
        ActivityHelper.handle(bridge);
    }
}

package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public class ResultPresenter extends BaseResultHandler {

    public ResultPresenter(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler impl) {
        super(activity, impl);
    }

    @Override
    public void execute() {
        // Only the bridge is used here. The activity goes only to the superclass.
        ActivityHelper.handle(bridge);
    }
}

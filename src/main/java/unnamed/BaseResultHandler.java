/*
 * Abstract base that keeps an activity and a JS call handler for subclasses, which do their work
 * in execute().
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public abstract class BaseResultHandler {
    public final BaseResultActivity activity;
    public final SuiJsCallFactory.JsCallHandler bridge;

    public BaseResultHandler(BaseResultActivity activity, SuiJsCallFactory.JsCallHandler bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }

    public abstract void execute();
}

/*
 * Adds a url string parameter, taken from CompatRouter, to an ARouter Postcard, but only when
 * hasUrlParam says one is wanted.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class UrlRouteRequest extends ParamInjectHandler {
    public UrlRouteRequest(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void show() {
        // isShowing only forwards to hasUrlParam, so this call does nothing when that check is
        // false.
        if (isShowing()) postcard.withString("url", CompatRouter.getInstance().getUrl());
    }

    @Override
    public boolean isShowing() {
        return hasUrlParam();
    }
}

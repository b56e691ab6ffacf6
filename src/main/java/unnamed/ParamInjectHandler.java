/*
 * Holds an ARouter Postcard and reports whether a named parameter is absent from both its URI
 * query and its extras; subclasses add the Showable behaviour.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * 路由拦截抽象类
 */
public abstract class ParamInjectHandler implements Showable {
    public Postcard postcard;

    public ParamInjectHandler(Postcard postcard) {
        this.postcard = postcard;
    }

    // uri 存在，且 uri 查询参数与 extras 中都没有该参数时返回 true
    public boolean hasParam(String param) {
        Uri uri = postcard.getUri();
        // Stays false when the postcard has no URI, whatever the extras hold.
        boolean res = false;
        if (uri != null) {
            res = TextUtils.isEmpty(uri.getQueryParameter(param)) && TextUtils.isEmpty(postcard.getExtras().getString(param));
        }
        return res;
    }

    public boolean hasUrlParam() {
        return hasParam("url");
    }
}

/*
 * Click listener that forwards every click to d() on the g field of the WebActivity it was given.
 */
package unnamed;

import android.view.View;

import com.sina.weibo.sdk.web.WebActivity;

public final class WebActivityClickListener
implements View.OnClickListener {
    public final WebActivity activity;

    public WebActivityClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.g.d();
    }
}

/*
 * Click listener bound to one WebActivity that retries the page.
 */
package unnamed;

import android.view.View;

import com.sina.weibo.sdk.web.WebActivity;

public final class WebRetryClickListener implements View.OnClickListener {
    public final WebActivity webActivity;

    public WebRetryClickListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity activity = this.webActivity;
        // 8 is View.GONE and 0 is View.VISIBLE, so field a is hidden and d is shown before d
        // reloads.
        activity.a.setVisibility(8);
        activity.d.setVisibility(0);
        this.webActivity.d.reload();
    }
}

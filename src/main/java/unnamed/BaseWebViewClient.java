package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlanix.widget.pullwebview.PullWebViewContaner;
import com.zenlanix.widget.pullwebview.loading.BaseProgressView;

/**
 * 下拉刷新主控类：BasePullWebView.bindClient 交给它下拉头部和容器；页面加载完（或出错）时结束刷新，
 * 并按页面要求开关下拉刷新。
 */
public class BaseWebViewClient extends WebViewClient {

    public BaseProgressView progressView;
    public PullWebViewContaner container;
    public boolean loadError;
    public boolean pullRefreshEnabled = true;

    public void setProgressView(BaseProgressView progressView) {
        this.progressView = progressView;
    }

    public void setContainer(PullWebViewContaner container) {
        this.container = container;
        container.setPullEnabled(pullRefreshEnabled);
    }

    /** The pull container this client drives, null until bindClient. */
    public PullWebViewContaner getHost() {
        return container;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        if (container != null) {
            container.setPullEnabled(enabled);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        finishRefresh();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadError = true;
        finishRefresh();
    }

    public final void finishRefresh() {
        if (container != null && container.isRefreshing()) {
            container.onHeaderRefreshComplete();
        } else if (progressView != null) {
            progressView.stopLoading();
        }
    }
}

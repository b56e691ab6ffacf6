package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The callbacks a web page's WebView reports to, forwarded to the page's own client.
 */
public class FenritraClientServer extends WebViewCallbacks {

    private final ClientServerProcessor client;

    public FenritraClientServer(ClientServerProcessor client) {
        this.client = client;
    }

    @Override
    public WebViewHost getNavigator() {
        return client.getNavigator();
    }

    @Override
    public void handleUri(Context context, Uri uri) {
        client.handleUri(context, uri);
    }

    @Override
    public void setTitle(String title) {
        client.setTitle(title);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        client.onVisibilityChanged(visible);
    }

    @Override
    public void setActivityFlag(Context context, boolean active) {
        client.setActivityFlag(context, active);
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        client.setPullRefreshEnabled(enabled);
    }

    @Override
    public void setCloseHidden(Context context, boolean hidden) {
        client.setCloseHidden(context, hidden);
    }
}

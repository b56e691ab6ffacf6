package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A web page's client that MainProvider.getGeneralFenritraClientServer wraps into the callbacks the
 * page's WebView reports to (FenritraClientServer forwards each of them here).
 */
public interface ClientServerProcessor {

    WebViewHost getNavigator();

    void handleUri(Context context, Uri uri);

    void setTitle(String title);

    void onVisibilityChanged(boolean visible);

    void setActivityFlag(Context context, boolean active);

    void setPullRefreshEnabled(boolean enabled);

    void setCloseHidden(Context context, boolean hidden);
}

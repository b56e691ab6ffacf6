/*
 * Static entry points that configure the JS bridge and route calls into it. The trusted-host list
 * and the debug flag go to TrustedHostRegistry, incoming JSON calls go to JsBridgeManager, and the
 * bridge is bound to an activity through a FenritraJsProvider that wraps the given JsBridgeApi.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

import java.util.List;

public final class JsSdkFacade {
    /**
     * 白名单添加
     */
    public static void setLogTags(List<String> whiteList) {
        // The given list is added to TrustedHostRegistry as trusted hosts.
        TrustedHostRegistry.getInstance().addTrustedHosts(whiteList);
    }

    public static boolean handleJsCall(Activity activity, WebView webView, String json) {
        // Returns whatever JsBridgeManager reports for the request.
        return JsBridgeManager.getInstance().handleRequest(activity, webView, json);
    }

    /**
     * 初始化js桥
     */
    public static synchronized void initJsBridge(Activity activity, JsBridgeApi provider) {
        FenritraJsProvider jsProvider = new FenritraJsProvider(provider);
        JsBridgeManager.getInstance().bind(jsProvider, activity);
    }

    /**
     * 设置调试模式
     */
    public static void setDebug(boolean isDebug) {
        // The same flag is pushed to both the host registry and the bridge manager.
        TrustedHostRegistry.getInstance().setDebugEnabled(isDebug);
        JsBridgeManager.getInstance().setDebug(isDebug);
    }

    /**
     * 设置 js 适配器
     */
    public static synchronized void setJsAdapter(JsAdapter adapter) {
        // Writes a static field, so the last adapter set replaces any earlier one process-wide.
        SuiJsCallFactory.sStorage = adapter;
    }
}

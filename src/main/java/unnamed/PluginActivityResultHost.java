/*
 * Sends activity results back to the page in a WebView, chosen by request code. A login result
 * (9000) is delivered by loading a script into the WebView. A recognizer result (9003) arrives
 * through an Observable and goes to the H5 callback held in the WebView's TagInfo tag. A contact
 * pick (9004) is read from the contacts provider and sent as JSON to a callback whose name is the
 * tag itself. Codes 9002, 9006 and any unlisted code do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;
import android.webkit.WebView;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PluginActivityResultHost implements PluginResultHandler {
    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {
        // Every branch writes to the WebView, so a null one ends the handling after a verbose log.
        if(webView == null){
            TLogger.logVerbose("MyMoneySms", "PluginActivityResultHostImpl", "WebView is null!!!");
            return;
        }

        Consumer<Pair<Boolean, String>> consumer = pair ->{
            sendResultToJs(webView, pair);
        };
        switch(requestCode){
            case 9000:
                // Login counts as successful only for RESULT_OK with the extraKeyDataLoginSuccess
                // extra set to true; a cancelled result or null data reports failure.
                if(resultCode == Activity.RESULT_OK){
                    if(data != null && data.getBooleanExtra("extraKeyDataLoginSuccess", false)){
                        sendLoginResult(webView, true);
                    }else {
                        sendLoginResult(webView, false);
                    }
                }else{
                    sendLoginResult(webView, false);
                }
                break;
            case 9002:
                break;
            case 9003:
                // buildRecognizerResult may return null, and then nothing is sent; otherwise each
                // emitted pair goes through sendResultToJs.
                Observable<Pair<Boolean, String>> observable = RecognizerHelper2.buildRecognizerResult(webView, resultCode, data);
                if(observable != null){
                    observable.subscribe(consumer);
                }
                break;
            case 9006:
                break;
            case 9004:
                //选择手机联系人返回 ：{"result":"0"}
                //选择手机联系人完成返回 ：{"result" : "1", "phoneNum" : "你要的号码", "displayName" : "姓名"}
                handleContactPick(webView, resultCode, data);
                break;
        }
    }

    public static void sendResultToJs(WebView webView, Pair pair) throws Exception{
        // The WebView tag must be a TagInfo here, and the pair's second value must be a String.
        String callback = ((TagInfo) webView.getTag()).getH5Callback();
        JsHelper.invokeJsMethodWithParam(webView, callback, (String) pair.second);
    }

    public final void sendLoginResult(WebView webView, boolean loginSuccess){
        if(webView == null){
            return;
        }
        // The login outcome reaches the page by loading the script built for it as a URL.
        webView.loadUrl(SsjAccountHelper.buildLoginResultScript(loginSuccess));
    }

    public final void handleContactPick(WebView webView, int resultCode, Intent data){
        Cursor cursor = null;
        try {
            JSONObject json = new JSONObject();
            // The JSON starts with result "0", so a cancelled pick, or a null or empty cursor,
            // still sends {"result":"0"}.
            json.put("result", "0");

            if(resultCode == Activity.RESULT_OK){
                // With RESULT_OK but null data this throws, the catch logs the error, and no
                // callback is sent.
                Uri uri = data.getData();
                cursor = webView.getContext().getContentResolver()
                        .query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, null, null, null);
                // Each row overwrites the previous values, so when there are several rows the last
                // one wins.
                while (cursor != null && cursor.moveToNext()) {
                    String num = cursor.getString(0);
                    String name = cursor.getString(1);
                    json.put("result", "1");
                    json.put("displayName", name);
                    json.put("phoneNum", num);
                }
            }

            if (webView != null) {
                // In this path the tag is read as the callback name itself, a String.
                String getCallback = (String) webView.getTag();
                JsHelper.invokeJsMethodWithParam(webView, getCallback, json.toString());
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PluginActivityResultHostImpl", e);
        }finally {
            // The cursor is closed on every path, including after a failed query or callback.
            if(cursor != null){
                cursor.close();
            }
        }
    }

}

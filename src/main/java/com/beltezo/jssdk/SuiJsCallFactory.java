/*
 * Recognizes WebView URLs that begin with "sui-js-call", wraps each one in a JsCallHandler, and
 * sends results back to the page as JavaScript. The handler parses its URL once, in its
 * constructor, into a JsCallParams. That object holds the method (the URL authority), the success
 * and error callback names, an optional encrypt key and the parsed Uri, and getParam and method
 * read from it. Replies travel as JsResult2 objects: dispatchResult picks the success or error
 * callback, optionally encrypts the payload through the shared static sStorage adapter, and
 * evaluates "callback(json)" in the WebView.
 */
package com.beltezo.jssdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseJsCall;
import unnamed.JsAdapter;
import unnamed.JsCall;
import unnamed.JsProcessor;

public class SuiJsCallFactory implements JsProcessor {

    private static final int TYPE = 12001;
    private static final String AUTHORITY = "sui-js-call";
    /**
     * A callback name must be a JavaScript identifier or a dotted chain of them: "app.onDone" and
     * "$cb" match, but "cb()" and "a..b" do not, so only a plain function reference is spliced
     * into the evaluated script.
     */
    private static final String CALLBACK_NAME = "[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*";

    public static class JsCallParams {
        public String error;
        public String successUrl;
        public String authority;
        public Uri uri;
        public String encrypt;

        public JsCallParams(String error, String successUrl,
                       String authority, Uri uri, String encrypt) {
            this.error = error;
            this.successUrl = successUrl;
            this.authority = authority;
            this.uri = uri;
            this.encrypt = encrypt;
        }
    }

    /**
     * Shared by every handler. When it is null, replies go out unencrypted even if the call asked
     * for encryption.
     */
    public static JsAdapter sStorage;

    @Override
    public JsCall createHandler(Context context, WebView webView, String url, Object jsObj) {
        return new SuiJsCallFactory.JsCallHandler(context, webView, jsObj, url);
    }

    @Override
    public boolean isJsCall(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(AUTHORITY);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static final class JsCallHandler extends BaseJsCall<JsResult2> {

        public final String url;
        public JsCallParams config;

        public JsCallHandler(Context context, WebView webView, Object jsObj, String url) {
            super(context, webView, jsObj);
            this.url = url;
            // Parsing runs here, so config is ready before any getParam, method or reply call.
            parseCallUrl();
        }

        public void sendResult(JsResult2 jsResult) {
            dispatchResult(jsResult, getWebView());
        }

        public void dispatchResult(JsResult2 jsResult, WebView webView) {
            if (jsResult == null || webView == null || config == null) {
                return;
            }
            boolean success = jsResult.success;
            // encrypt the result when the call asked for it
            if (!TextUtils.isEmpty(config.encrypt) && sStorage != null
                    && jsResult.result != null) {
                // The encrypted string replaces result in place, so the caller's JsResult2 object
                // is modified.
                jsResult.result = sStorage.encrypt(config.encrypt, jsResult.result.toString());
            }
            String callback = success ? config.successUrl : config.error;
            // The success flag alone chooses the callback. If that name is missing or fails
            // CALLBACK_NAME, nothing is evaluated and the page gets no reply.
            if (TextUtils.isEmpty(callback) || !callback.matches(CALLBACK_NAME)) {
                return;
            }
            // For example, success=true, successUrl "app.done", code 0, msg "ok" and result 5 give
            // a script like javascript:app.done({"code":0,"msg":"ok","result":5}).
            String jsStr = success ?
                    "javascript:" + config.successUrl + "(" + jsResult.toString() + ")" :
                    "javascript:" + config.error + "(" + jsResult.toString() + ")";
            evaluateJs(webView, jsStr);
        }

        public void respond(boolean success, int code, String message, Object data) {
            sendResult(new JsResult2(success, code, message, data));
        }

        @Override
        public String getParam(String param) {
            // Returns null when the query lacks the key, because Uri.getQueryParameter does. The
            // empty string is returned only when config is null.
            return config != null ? config.uri.getQueryParameter(param) : "";
        }

        @Override
        public String method() {
            return config != null ? config.authority : "";
        }

        public final void evaluateJs(WebView webView, String jsString) {
            webView.evaluateJavascript(jsString, null);
        }

        public final void parseCallUrl() {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                Uri uri = Uri.parse(url);
                String error = uri.getQueryParameter("error");
                String success = uri.getQueryParameter("success");
                String method = uri.getAuthority();
                String encrypt = uri.getQueryParameter("encrypt");
                config = new JsCallParams(error, success, method, uri, encrypt);
            } catch (Exception e) {
            }
        }
    }

    public static class JsResult2 {
        public boolean success;
        public int code;
        public Object result;
        public String msg;

        public JsResult2(boolean success, int code, Object result) {
            this.success = success;
            this.code = code;
            this.result = result;
        }

        public JsResult2(boolean success, int code, String msg, Object result) {
            this.success = success;
            this.code = code;
            this.msg = msg;
            this.result = result;
        }

        @Override
        public String toString() {
            try {
                JSONObject jsonObject = new JSONObject()
                        .put("code", code)
                        .put("msg", msg);

                if (result != null) {
                    jsonObject.put("result", result);
                }
                return jsonObject.toString();
            } catch (JSONException ignored) {
            }
            return "";
        }
    }
}

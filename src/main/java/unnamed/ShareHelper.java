/*
 * Shares web pages, images, mini programs and page screenshots to social targets, and reports
 * results back to a WebView. share chooses a path from a ShareParam: photo shares go to shareImage
 * or an image dialog, other shares go straight to shareWebPage or WeChatHelper, or open a dialog
 * whose pick calls those same methods. Dialogs take their target lists from getShareTargets.
 * Web-page shares get version, source and target query parameters through appendShareParams and
 * getTargetName. shareImage and shareWebPage replace a null callback with the shared default,
 * which only shows toasts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

    public Context context;

    /**
     * Built by plain concatenation, so cacheDir has to end with a separator for the file to sit
     * inside that directory.
     */
    public static final String SHARE_QQ_TEMP_PATH = CachePaths.cacheDir + ".share_to_qq_tmp.jpg";

    /**
     * Mutable and shared by every instance; replacing it changes the fallback for every later
     * shareImage or shareWebPage call made with a null callback.
     */
    public static ShareCallback DEFAULT_CALLBACK = new DefaultShareCallback();

    public static boolean enabled = true;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取分享列表
     *
     * @param shareList 1及其他值-分享到全部平台,2-分享到微信好友、微信朋友圈、新浪微博、QQ、QQ空间,3-分享到微信朋友圈、新浪微博、QQ空间,为空时按1处理
     * @return 分享目标列表
     */

    public static List<ShareTarget> getShareTargets(String shareList) {
        // Null has to be replaced before the switch, because switching on a null String throws
        // NullPointerException.
        shareList = TextUtils.isEmpty(shareList) ? "1" : shareList;

        List<ShareTarget> list = new ArrayList<>();

        int index;
        // Two steps: the string picks an index, then the index picks the list; "1" maps to 2 and
        // any unknown string to -1, and both fall into the default branch, the full list of seven
        // targets.
        switch (shareList) {
            case "1":
                index = 2;
                break;
            case "2":
                index = 0;
                break;
            case "3":
                index = 1;
                break;
            default:
                index = -1;
                break;
        }

        // e.g. "3" gives index 1 and so only timeline, Weibo and Qzone, with no SMS or copy link;
        // "2" gives the five social targets.
        switch (index) {
            case 0:
                list.add(ShareTarget.WEIXIN_FRIEND);
                list.add(ShareTarget.WEIXIN_TIMELINE);
                list.add(ShareTarget.SINA_WEIBO);
                list.add(ShareTarget.QQ);
                list.add(ShareTarget.QZONE);
                break;
            case 1:
                list.add(ShareTarget.WEIXIN_TIMELINE);
                list.add(ShareTarget.SINA_WEIBO);
                list.add(ShareTarget.QZONE);
                break;
            default:
                list.add(ShareTarget.WEIXIN_FRIEND);
                list.add(ShareTarget.WEIXIN_TIMELINE);
                list.add(ShareTarget.SINA_WEIBO);
                list.add(ShareTarget.QQ);
                list.add(ShareTarget.QZONE);
                list.add(ShareTarget.SMS);
                list.add(ShareTarget.COPYLINK);
                break;
        }

        return list;
    }

    public static ShareCallback getDefaultCallback() {
        return DEFAULT_CALLBACK;
    }

    /**
     * 分享URL拼接参数处理
     * @param target    分享目标平台
     * @param url       分享链接
     * @return 给分享URL拼接相关参数,APP版本&来源&分享目标
     */
    public final String appendShareParams(ShareTarget target, String url) {
        String shareUrl = "";
        // For target QQ the fragment is "&source_client_version=" plus the version name, then
        // "&source_client_from=Android&share_target=qq"; how it joins the URL is up to
        // UrlUtil.appendQuery.
        String parmSource = "&source_client_version=" + AppVersion.getVersionName()
                + "&source_client_from=Android"
                + "&share_target=" + getTargetName(target);
        shareUrl = UrlUtil.appendQuery(url, parmSource);
        return shareUrl;
    }

    /**
     * 分享回调
     * @param webView 执行回调的WebView
     * @param target  分享目标平台
     * @param resultCode 分享结果
     */
    public void callBackAfterShare(WebView webView,ShareTarget target,int resultCode){
        doCallBackAfterShare(webView,target,resultCode,"onShareResult");
    }

    /**
     * 分享回调
     * @param webView 执行回调的WebView
     * @param target  分享目标
     * @param resultCode 分享结果
     * @param callBackMethod 分享结束回调方法
     */
    public  void doCallBackAfterShare(WebView webView,ShareTarget target, int resultCode,String callBackMethod) {
        JSONObject json = new JSONObject();
        // A null or empty method name falls back to onShareResult, the same name
        // callBackAfterShare passes.
        callBackMethod = TextUtils.isEmpty(callBackMethod) ?"onShareResult" :callBackMethod;
        try {
            json.put("targetApp", getTargetName(target));
            json.put("resultCode", resultCode);
            if (webView != null) {
                // Runs the page function with the JSON object as its argument, e.g.
                // onShareResult({"targetApp":"qq","resultCode":0}); a null WebView skips the call
                // after the JSON has been built.
                webView.loadUrl("javascript:" + callBackMethod + "(" + json + ");");
            }

        } catch (JSONException e) {
            TLogger.logVerboseWithPrefix("base", "ShareHelper", "ShareHelper#doCallBackAfterShare", e.getMessage());

        } catch (Exception e) {
            TLogger.logVerboseWithPrefix("base", "ShareHelper", "ShareHelper#doCallBackAfterShare", e.getMessage());
        }
    }

    /**
     * Cancel and failure always toast, with the given message preferred over the generic one;
     * success toasts only for copy link and SMS and stays silent for other targets.
     */
    public static class DefaultShareCallback extends ShareCallback {
        @Override
        public void onCancel(ShareTarget target) {
            ToastUtil.show("分享取消");
        }

        @Override
        public void onFailure(ShareTarget target, int resultCode, String errMessage) {
            if (TextUtils.isEmpty(errMessage)) {
                ToastUtil.show("分享失败");
            } else {
                ToastUtil.show(errMessage);
            }
        }

        @Override
        public void onSuccess(ShareTarget target) {
            if (target == ShareTarget.COPYLINK) {
                ToastUtil.show("复制链接成功");
            } else if (target == ShareTarget.SMS) {
                ToastUtil.show("短信分享成功");
            }
        }
    }

    public void shareImage(final ShareContentImage shareContentImage, ShareTarget shareTarget, final ShareCallback shareCallback) {
        // Changes the passed content in place, so sharing the same object again appends the suffix
        // again, and a null text becomes "null" followed by the suffix.
        shareContentImage.setText(shareContentImage.getText() + " (分享自 @示例应用)");
        ShareManager.share(this.context, shareTarget.getPlatform(), shareContentImage,
                shareCallback == null ? getDefaultCallback() : shareCallback);
    }

    public void share(ShareParam shareParam, ShareCallback shareCallback) {
        share(shareParam, shareCallback, null);
    }

    public void share(ShareParam shareParam, ShareCallback shareCallback, ShareManager.OnDismissListener dismissListener) {
        // Photo shares with an invalid param only toast; with no target the image dialog opens
        // without the dismiss listener.
        if (StringUtils.isEqual("photo", shareParam.getShareType())) {
            // 图片分享
            if (shareParam.isParamInvalid()) {
                ToastUtil.show("参数错误");
            } else if (shareParam.getShareTarget() == null) {
                showImageShareDialog(shareParam.getImageContent(), shareParam.getShareList(), shareCallback, null);
            } else {
                shareImage(shareParam.getImageContent(), shareParam.getShareTarget(), shareCallback);
            }
        } else {
            // Without a target, mini-program params go to showShareDialogFromParam, which offers
            // the full list and ignores shareList; plain pages use shareList and the dismiss
            // listener.
            if (shareParam.getShareTarget() == null) {
                // 显示分享弹框
                if (shareParam.isMiniProgram()) {
                    showShareDialogFromParam(shareParam, shareCallback);
                } else {
                    // 网页分享
                    showWebPageShareDialog(shareParam.getWebPageContent(), shareParam.getShareList(), shareCallback, dismissListener);
                }
            } else {
                // 直接分享
                if (ShareTarget.WEIXIN_FRIEND.equals(shareParam.getShareTarget()) && shareParam.isMiniProgram()) {
                    WeChatHelper.shareMiniProgram(context, shareParam.getMiniProgramId(), shareParam.getMiniProgramPath(),
                            shareParam.getMiniProgramTitle(), shareParam.getMiniProgramDescription(), "", shareParam.getMiniProgramWebPageUrl(),
                            shareParam.getMiniProgramImageUrl(), shareParam.getMiniProgramType(), shareCallback);
                } else {
                    // 网页分享
                    shareWebPage(shareParam.getWebPageContent(), shareParam.getShareTarget(), shareCallback);
                }
            }
        }
    }

    public void shareWebPage(ShareContentWebPage shareContentWebPage, ShareTarget shareTarget, ShareCallback shareCallback) {
        String url=shareContentWebPage.getUrl();
        // An empty or null URL is left unchanged and gets no share parameters.
        if(!TextUtils.isEmpty(url)){
            shareContentWebPage.setUrl(appendShareParams(shareTarget,url));
        }
        // Only when no image is set: targets whose toString equals a WeChat platform string get
        // the app icon decoded from resources, left unset if decoding gives null, while others get
        // a fixed remote icon.
        if(shareContentWebPage.getImage()==null){
            //分享到微信是应用图标,其他应用是线上图片
            if(shareTarget.toString().equals(ShareTarget.WEIXIN_FRIEND.getPlatform())||shareTarget.toString().equals(ShareTarget.WEIXIN_TIMELINE.getPlatform())){
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), DrawableIds.app_ico);
                if(bmp!=null){
                    shareContentWebPage.setImage(new ShareImage(bmp));
                }
            }else{
                shareContentWebPage.setImage(new ShareImage("https://finance.example/draw/imgs/appbar_icon.png"));
            }
        }
        // Same in-place suffix as shareImage, added on every call for the same object.
        shareContentWebPage.setText(shareContentWebPage.getText() + " (分享自 @示例应用)");
        ShareManager.share(this.context, shareTarget.getPlatform(), shareContentWebPage, shareCallback == null ? getDefaultCallback() : shareCallback);
    }

    public final String getTargetName(ShareTarget shareTarget) {
        String appName = null;
        // Returns null for any constant not listed here; a null target makes the switch throw
        // NullPointerException.
        switch (shareTarget) {
            case WEIXIN_FRIEND:
                appName = "weixin";
                break;
            case WEIXIN_TIMELINE:
                appName = "pyq";
                break;
            case SINA_WEIBO:
                appName = "sina_weibo";
                break;
            case QQ:
                appName = "qq";
                break;
            case QZONE:
                appName = "qzone";
                break;
            case COPYLINK:
                appName = "link";
                break;
            case SMS:
                appName = "message";
                break;
        }
        return appName;
    }

    public void showImageShareDialog(final ShareContentImage shareContentImage, String shareList, final ShareCallback shareCallback, ShareManager.OnDismissListener dismissListener) {
        // Each pick is passed to shareImage with the same content object, so the dialog only
        // chooses the target.
        ShareManager.showShareDialogWithDismissListener(this.context, new ShareManager.ShareItemCallback() {
            @Override
            public void onTargetSelected(ShareTarget shareTarget) {
                shareImage(shareContentImage, shareTarget, shareCallback);
            }
        }, getShareTargets(shareList), "分享到", dismissListener);
    }

    public void showWebPageDialog(final ShareContentWebPage shareContentWebPage, final ShareCallback shareCallback) {
        // Always offers the full target list, uses its own dialog title and takes no dismiss
        // listener.
        ShareManager.showShareDialog(this.context, new ShareManager.ShareItemCallback() {
            @Override
            public void onTargetSelected(ShareTarget shareTarget) {
                shareWebPage(shareContentWebPage, shareTarget, shareCallback);
            }
        }, getShareTargets("1"), "分享办卡");
    }

    /**
     * 网页分享(无小程序)
     * @param shareContentWebPage 页面分享的参数集合
     * @param shareList 分享点显隐控制参数
     * @param shareCallback 自定义分享回调方法
     * @param dismissListener 分享弹出框消失监听器
     */
    public void showWebPageShareDialog(final ShareContentWebPage shareContentWebPage, String shareList, final ShareCallback shareCallback, ShareManager.OnDismissListener dismissListener) {
        ShareManager.showShareDialogWithDismissListener(this.context, new ShareManager.ShareItemCallback() {
            @Override
            public void onTargetSelected(ShareTarget shareTarget) {
                shareWebPage(shareContentWebPage, shareTarget, shareCallback);
            }
        }, getShareTargets(shareList), "分享到", dismissListener);
    }

    /**
     * 显示分享弹框通过ShareParam对象
     * @param param 分享的参数集合
     * @param shareCallback 自定义分享回调方法
     */
    public void showShareDialogFromParam(final ShareParam param, final ShareCallback shareCallback) {
        ShareManager.showShareDialog(this.context, new ShareManager.ShareItemCallback() {
            @Override
            public void onTargetSelected(ShareTarget shareTarget) {
                try {
                    // WeChat friends get the mini program and every other target the web page
                    // content; exceptions from either are logged and never reach the callback.
                    if (shareTarget.equals(ShareTarget.WEIXIN_FRIEND)) {
                        WeChatHelper.shareMiniProgram(getContext(ShareHelper.this), param.getMiniProgramId(), param.getMiniProgramPath(),
                                param.getMiniProgramTitle(), param.getMiniProgramDescription(), "", param.getMiniProgramWebPageUrl(), param.getMiniProgramImageUrl(), param.getMiniProgramType(), shareCallback);
                    } else {
                        shareWebPage(param.getWebPageContent(), shareTarget, shareCallback);
                    }
                } catch (Exception e) {
                    TLogger.logErrorThrowable("其他", "base", "ShareHelper", e);
                }
            }
        }, getShareTargets("1"), "分享到");
    }

    /**
     * A page's screenshot share: the page's target, or the one picked in the dialog, waits in
     * ScreenshotHelper with the page's title and the callback; the listener then goes on to take and
     * share the picture (onAllowed), or is told the dialog closed without a pick (onDenied).
     */
    public void shareWithCallbacks(final String title, ShareTarget target, final ShareCallback shareCallback, final ShareManager.OnDismissListener dismissListener) {
        // A given target skips the dialog; dismissListener must be non-null on both paths, since
        // onAllowed is called on it directly.
        if (target != null) {
            ScreenshotHelper.INSTANCE.setPendingShare(title, target, shareCallback);
            dismissListener.onAllowed();
            return;
        }
        ShareManager.showShareDialogWithDismissListener(this.context, new ShareManager.ShareItemCallback() {
            @Override
            public void onTargetSelected(ShareTarget shareTarget) {
                ScreenshotHelper.INSTANCE.setPendingShare(title, shareTarget, shareCallback);
                dismissListener.onAllowed();
            }
        }, getShareTargets("1"), "分享到", new ShareManager.OnDismissListener() {
            @Override
            public void onAllowed() {
                // the pick goes on in onTargetSelected, once the target waits
            }

            @Override
            public void onDenied() {
                dismissListener.onDenied();
            }
        });
    }

    /**
     * Static accessor that the anonymous dialog callback in showShareDialogFromParam uses to reach
     * this helper's context.
     */
    public static Context getContext(ShareHelper shareHelper) {
        return shareHelper.context;
    }

}

package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes the picture of a view (a web page) that a screenshot share sends, one at a time.
 */
public final class ScreenshotHelper {

    public static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

    private volatile boolean capturing = false;

    private String pendingTitle;
    private ShareTarget pendingTarget;
    private ShareCallback pendingCallback;

    private ScreenshotHelper() {
    }

    /** The target and callback of the screenshot share that shareCapture sends next. */
    public void setPendingShare(String title, ShareTarget target, ShareCallback callback) {
        pendingTitle = title;
        pendingTarget = target;
        pendingCallback = callback;
    }

    /**
     * Takes the picture of the page and shares it to the waiting target; a page built only for the
     * picture (fromPage) is destroyed after.
     */
    public void shareCapture(WebView webView, JsCallHandler handler, Activity activity, boolean fromPage) {
        ShareTarget target = pendingTarget;
        ShareCallback callback = pendingCallback;
        String title = pendingTitle;
        setPendingShare(null, null, null);
        try {
            if (target == null) {
                handler.respond(false, 1, "分享失败", "");
                return;
            }
            ShareContentImage image = new ShareContentImage();
            image.setTitle(title);
            image.setText(title == null ? "" : title);
            image.setImage(new ShareImage(captureView(webView)));
            new ShareHelper(activity).shareImage(image, target, callback);
        } catch (Exception e) {
            handler.respond(false, 1, "分享失败", "");
        } finally {
            if (fromPage) {
                webView.destroy();
            }
        }
    }

    /** False while a picture is still being taken. */
    public boolean isReady() {
        return !capturing;
    }

    /** Draws the view into a PNG in the share image directory and returns the file. */
    public File captureView(View view) throws Exception {
        capturing = true;
        try {
            int width = Math.max(view.getWidth(), 1);
            int height = Math.max(view.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = new File(AppConstants.IMAGE_CACHE_DIR);
            dir.mkdirs();
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bitmap.recycle();
            return file;
        } finally {
            capturing = false;
        }
    }
}

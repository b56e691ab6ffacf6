package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a share image usable by the platform SDKs: an image at a URL is fetched into the share
 * image cache (ShareConfig's image handler), a bitmap or resource image is written there as a file
 * where a platform needs a local path, and images are encoded as JPEG bytes and thumbnails.
 */
public class ImageProcessor {

    /** WeChat refuses a thumbnail over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final ShareConfig config;

    public ImageProcessor(Context context, ShareConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    /** Fetches the content's image if it is at a URL, then runs next on the main thread. */
    public void process(BaseShareContent content, Runnable next) throws AuthException {
        ShareImage image = null;
        if (content instanceof ShareContentImage) {
            image = ((ShareContentImage) content).getImage();
        } else if (content instanceof ShareContentWebPage) {
            image = ((ShareContentWebPage) content).getImage();
        }
        if (image != null && image.isUrl()) {
            fetch(image, next);
        } else {
            AppExecutors.getInstance().getMainHandler().post(next);
        }
    }

    /** Gives the image a local file (fetched, or written from its bitmap or resource), then runs next. */
    public void prepareImage(ShareImage image, Runnable next) throws AuthException {
        if (image.isUrl()) {
            fetch(image, next);
            return;
        }
        if (image.isBitmap() || image.isResource()) {
            writeToFile(image);
        }
        next.run();
    }

    /** A resource image is written to the cache, as the QQ SDK takes only a file or a URL. */
    public void prepareResourceImage(ShareImage image) {
        if (image.isResource()) {
            writeToFile(image);
        }
    }

    public byte[] toBytes(ShareImage image) {
        return compress(decode(image), 100, Integer.MAX_VALUE);
    }

    /** A thumbnail of at most 150 px a side and 32 KB; the config's default image when there is none. */
    public byte[] toThumbData(ShareImage image) {
        Bitmap bitmap = decode(image);
        if (bitmap == null && config != null && config.defaultImageRes != -1) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), config.defaultImageRes);
        }
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        return compress(thumb, 90, THUMB_MAX_BYTES);
    }

    private void fetch(final ShareImage image, final Runnable next) throws AuthException {
        config.getImageHandler().request(context, image.getUrl(), config.getImageCachePath(context),
                new DataRequester.RequestCallback() {
                    @Override
                    public void onSuccess(String path) {
                        image.setFile(new File(path));
                        next.run();
                    }

                    @Override
                    public void onStart() {
                    }

                    /** The share goes on without the image; the thumbnail falls back to the default. */
                    @Override
                    public void onFailure(String msg) {
                        next.run();
                    }
                });
    }

    private Bitmap decode(ShareImage image) {
        if (image == null) {
            return null;
        }
        if (image.isFile()) {
            return BitmapFactory.decodeFile(image.getFilePath());
        }
        if (image.isBitmap()) {
            return image.getBitmap();
        }
        if (image.isResource()) {
            return BitmapFactory.decodeResource(context.getResources(), image.getResourceId());
        }
        return null;
    }

    private void writeToFile(ShareImage image) {
        Bitmap bitmap = decode(image);
        String dir = config.getImageCachePath(context);
        if (bitmap == null || dir == null) {
            return;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            image.setFile(file);
        } catch (Exception e) {
            TLogger.logDebug("ImageProcessor", "writeToFile: " + e.getMessage());
        }
    }

    /** JPEG bytes, the quality lowered step by step until they fit maxBytes. */
    private static byte[] compress(Bitmap bitmap, int quality, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}

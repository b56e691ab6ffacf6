package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes the picture of a view (a web page) that a screenshot share sends, one at a time.
 */
public final class ScreenshotHelper {

    public static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

    private volatile boolean capturing = false;

    private ScreenshotHelper() {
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

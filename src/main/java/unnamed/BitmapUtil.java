package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding bitmaps at a bounded size and encoding them as JPEG bytes or Base64 text.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers width x height; null
     * when the file is not an image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmapFromUri(ContentResolver resolver, Uri uri, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static Bitmap decodeBitmapFromFile(ContentResolver resolver, File file, int maxWidth, int maxHeight)
            throws IOException {
        return decodeBitmapFromUri(resolver, Uri.fromFile(file), maxWidth, maxHeight);
    }

    /**
     * Reads the whole stream, then decodes it like {@link #decodeSampledBitmap}.
     */
    public static Bitmap decodeBitmap(InputStream in, int reqWidth, int reqHeight) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        byte[] data = buffer.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Halves the size while both halves still reach the requested size; a size of 0 or less asks
     * for no reduction.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sample >= reqWidth && halfHeight / sample >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * JPEG at the given quality, Base64 without line breaks; "" for a null bitmap.
     */
    public static String compressToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(toByteArray(bitmap, quality), Base64.NO_WRAP);
    }

    public static String bitmaptoString(Bitmap bitmap, int quality) {
        return compressToBase64(bitmap, quality);
    }

    /**
     * Full-quality JPEG as Base64.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return compressToBase64(bitmap, 100);
    }

    public static String toBase64(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }
}

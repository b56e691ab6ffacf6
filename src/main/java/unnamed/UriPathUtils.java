/*
 * Turns an image Uri into a filesystem path. Content URIs whose path contains "document" are
 * copied into a temp file from ImageFiles, and that file's path is returned. Other URIs go through
 * getFileFromUri, which uses the MediaStore DATA column for content URIs or the path itself for
 * file URIs. The result is then checked to be an image. Failures surface as ApiException2 with a
 * UriErrorType, except that a null Uri in getPathFromUri returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 通过uri获得路径或者是uri通过copy到临时目录获得路径
 */
public class UriPathUtils {
    public static final String TAG = UriLogTag.class.getName();

    /**
     * 通过uri获得路径，document格式的content uri先copy到临时文件，返回该文件的路径
     */
    public static String getPathFromUri(Uri uri, Activity activity) throws ApiException2 {
        if (uri == null) {
            Log.e(TAG, "uri is null,activity may have been recovered?");
            return null;
        }
        String imagePath;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            String path = uri.getPath();
            // This branch returns the copied file's path without the image-type check that
            // getValidImagePath applies.
            if (path.contains("document")) {//content的部分格式
                File file = ImageFiles.getTempFile(activity, uri);
                try {
                    // A FileNotFoundException from opening or copying the content becomes
                    // TYPE_NO_FIND.
                    ImageFiles.writeToFile(activity.getContentResolver().openInputStream(uri), file);
                    imagePath = file.getPath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw new ApiException2(UriErrorType.TYPE_NO_FIND);
                }
            } else {
                imagePath = getValidImagePath(uri, activity);
            }
        } else {
            imagePath = getValidImagePath(uri, activity);

        }
        return imagePath;
    }

    /**
     * 得到合法的路径
     * 如果uri为空、无法转成路径,
     * 或者不是图片,以下会抛出异常
     *
     * @throws ApiException2
     */
    public static String getValidImagePath(Uri uri, Activity activity) throws ApiException2 {
        String imagePath;
        if (uri == null) {
            Log.w(TAG, "uri is null,activity may have been recovered?");
            throw new ApiException2(UriErrorType.TYPE_URI_NULL);
        }
        File file = getFileFromUri(uri, activity);
        // A null file and an empty path both count as a parse failure.
        imagePath = file == null ? null : file.getPath();
        //通过uri获得的路径无法解析文件
        if (TextUtils.isEmpty(imagePath)) {
            throw new ApiException2(UriErrorType.TYPE_URI_PARSE_FAIL);
        }
        String type = ImageFiles.getFileType(activity, uri);
        if (!ImageFiles.isImage(activity, type)) {
            throw new ApiException2(UriErrorType.TYPE_NOT_IMAGE);
        }
        return imagePath;
    }

    //尝试将uri转换为文件
    public static File getFileFromUri(Uri uri, Activity activity) {
        String data;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested; a null cursor means no file can be derived.
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                boolean hasRow = cursor.moveToFirst();
                int indexData = cursor.getColumnIndex(projection[0]);
                if (indexData >= 0) {
                    // With the column present but no row, data is null and the method returns
                    // null.
                    data = hasRow ? cursor.getString(indexData) : null;
                } else {
                    // Without a DATA column, only URIs whose authority equals
                    // ProviderConfig.getAuthority fall back to getCameraPath; others give null.
                    data = TextUtils.equals(uri.getAuthority(), ProviderConfig.getAuthority(activity)) ? getCameraPath(activity, uri) : null;
                }
            } finally {
                // Closed in finally so the cursor is released even if reading throws.
                cursor.close();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else {
            data = null;
        }
        // Null or empty data gives null instead of a File.
        return TextUtils.isEmpty(data) ? null : new File(data);
    }

    /**
     * 取得相机的路径
     */
    public static String getCameraPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // For a matching authority every "camera_photos/" is removed and the result made absolute,
        // e.g. /camera_photos/x/a.jpg becomes /x/a.jpg; other authorities return the path
        // unchanged.
        String newPath = TextUtils.equals(uri.getAuthority(), ProviderConfig.getAuthority(context)) ? new File(uri.getPath().replace(
                "camera_photos/", "")).getAbsolutePath() : uri.getPath();
        return newPath;

    }

}

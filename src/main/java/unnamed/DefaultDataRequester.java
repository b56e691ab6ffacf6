package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The share config's default image handler: fetches a share image from its address into the
 * image cache directory and reports the saved file's path. An image fetched before is reported
 * from the cache without a new request.
 */
public class DefaultDataRequester implements DataRequester {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param network the image's address
     * @param encrypt the directory the image is saved in
     */
    @Override
    public void request(Context context, final String network, String encrypt, final RequestCallback callback)
            throws AuthException {
        if (TextUtils.isEmpty(network) || TextUtils.isEmpty(encrypt)) {
            throw new AuthException("Image url or cache path is empty");
        }
        File dir = new File(encrypt);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new AuthException("Can't create image cache directory: " + encrypt);
        }
        final File target = new File(dir, Integer.toHexString(network.hashCode()) + ".jpg");
        if (callback != null) {
            callback.onStart();
        }
        if (target.exists() && target.length() > 0) {
            if (callback != null) {
                callback.onSuccess(target.getAbsolutePath());
            }
            return;
        }
        BackgroundExecutor.execute(() -> {
            final boolean saved = download(network, target);
            if (callback == null) {
                return;
            }
            mainHandler.post(() -> {
                if (saved) {
                    callback.onSuccess(target.getAbsolutePath());
                } else {
                    callback.onFailure(network);
                }
            });
        });
    }

    private static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            target.delete();
            TLogger.logErrorThrowable("其他", "MyMoneySms", "DefaultDataRequester", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Signs appKey, token and the current time with SHA-256, then hands the digest and the timestamp
 * it used to a callback.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashGenerator {

    public interface HashCallback {
        void onHashGenerated(long timestamp, byte[] hash);
    }

    public static void generate(String appKey, String token, HashCallback callback) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        long time = System.currentTimeMillis();
        // The time is appended as decimal text: appKey "k", token "t" and time 42 give "kt42", so
        // a receiver needs the same timestamp to rebuild the input.
        String strToSign = appKey + token + time;
        try {
            byte[] bytes = strToSign.getBytes("UTF-8");
            bytes = md.digest(bytes);
            if (callback != null) {
                callback.onHashGenerated(time, bytes);
            }
        } catch (UnsupportedEncodingException e) {
            Log.w("Generator", "getHmac(): UnsupportedEncodingException: Exception when writing the log file.");
        }
    }

}

package com.fenritra.encrypt;

import android.text.TextUtils;
import android.util.Log;

import unnamed.BytesUtils;

/**
 * md5 摘要
 *
 */
public final class Md5Digest {

    /**
     * Null or empty input and native failures both return "", so callers cannot tell them apart.
     */
    public static String md5(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String result = "";
        try {
            result = BytesUtils.toText(digest(data.getBytes()));
        } catch (Exception e) {
            Log.e("Md5Digest",Log.getStackTraceString(e));
        }
        return result;
    }

    private static native byte[] digest(byte[] data);

}

package com.fenritra.encrypt;

import android.text.TextUtils;
import android.util.Log;

import unnamed.BytesUtils;

/**
 * <p>Description: Base 64 编码 </p>
 */
public final class Base64 {

    /**
     * Any native failure is logged and turned into "".
     */
    public static String encode(byte[] data) {
        try {
            return BytesUtils.toText(nativeEncode(data));
        } catch (Exception e) {
            Log.e("Base64",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Null or empty input returns "" without calling native code.
     */
    public static String encodeString(String data){
        if (TextUtils.isEmpty(data)){
            return "";
        }
        return encode(data.getBytes());
    }

    public static String decode(byte[] data) {
        try {
            return BytesUtils.toText(nativeDecode(data));
        } catch (Exception e) {
            Log.e("Base64",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * There is no empty check here. The bytes are decoded as given, and failures inside decode
     * become "".
     */
    public static String decodeString(String data){
        return decode(data.getBytes());
    }
    private static native byte[] nativeEncode(byte[] origin);

    private static native byte[] nativeDecode(byte[] encoded);
}

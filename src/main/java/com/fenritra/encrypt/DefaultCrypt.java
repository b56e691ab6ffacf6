package com.fenritra.encrypt;

import android.util.Log;

import unnamed.BytesUtils;
import unnamed.HexUtils;

/**
 * 默认key加解密
 *
 */
public final class DefaultCrypt {

    /**
     * Ciphertext travels as hex text, so decrypt and decryptWithKey must get the hex form these
     * encrypt methods produce. Any failure, null input included, returns "".
     */
    public static String encrypt(String origin) {
        try {
            return HexUtils.toHex(encryptStrByDefaultKey(origin.getBytes()));
        } catch (Exception e) {
            Log.e("DefaultCrypt",Log.getStackTraceString(e));
            return "";
        }
    }

    public static String decrypt(String origin) {
        try {
            return BytesUtils.toText(decryptByDefaultKey(HexUtils.fromHex(origin)));
        } catch (Exception e) {
            Log.e("DefaultCrypt",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * The key is passed as the default-charset bytes of the string, the same way encryptWithKey
     * passes it.
     */
    public static String decryptWithKey(String origin, String key) {
        try {
            byte[] decryptBytes = decryptStrByKey(HexUtils.fromHex(origin), key.getBytes());
            return BytesUtils.toText(decryptBytes);
        } catch (Exception e) {
            Log.e("DefaultCrypt",Log.getStackTraceString(e));
            return "";
        }
    }

    public static String encryptWithKey(String origin, String key) {
        try {
            return HexUtils.toHex(encryptStrByKey(origin.getBytes(), key.getBytes()));
        } catch (Exception e) {
            Log.e("DefaultCrypt",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Output is hex, like the other encrypt methods, and any failure gives "".
     */
    public static String encryptWithLoanUidKey(String origin) {
        try {
            return HexUtils.toHex(encryptStrByLoanUidKey(origin.getBytes()));
        } catch (Exception e) {
            Log.e("DefaultCrypt",Log.getStackTraceString(e));
            return "";
        }
    }
    private static native byte[] encryptStrByDefaultKey(byte[] origin);

    private static native byte[] decryptByDefaultKey(byte[] origin);

    private static native byte[] decryptStrByKey(byte[] origin, byte[] key);

    private static native byte[] encryptStrByKey(byte[] origin, byte[] key);

    private static native byte[] encryptStrByLoanUidKey(byte[] origin);
}

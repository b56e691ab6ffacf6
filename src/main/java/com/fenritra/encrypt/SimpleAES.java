package com.fenritra.encrypt;

import android.util.Log;

import unnamed.BytesUtils;
import unnamed.HexUtils;

/**
 * AES 加解密
 *
 */
public final class SimpleAES {
    /**
     * Output is hex text, and decrypt expects that hex form back. Null input or any native failure
     * gives "".
     */
    public static String encrypt(String origin) {
        try {
            return HexUtils.toHex(encryptByDoubleTwelveKey(origin.getBytes()));
        } catch (Exception e) {
            Log.e("SimpleAES",Log.getStackTraceString(e));
            return "";
        }
    }
    public static String decrypt(String origin) {
        try {
            return BytesUtils.toText(decryptByDoubleTwelveKey(HexUtils.fromHex(origin)));
        } catch (Exception e) {
            Log.e("SimpleAES",Log.getStackTraceString(e));
            return "";
        }
    }
    private static native byte[] encryptByDoubleTwelveKey(byte[] origin);

    private static native byte[] decryptByDoubleTwelveKey(byte[] encypted);

}

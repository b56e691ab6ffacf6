package com.fenritra.encrypt;

import android.util.Log;

import unnamed.BytesUtils;

/**
 * AES 加解密
 *
 */
public final class AES {
    /**
     * Returns "" on any failure, including a null argument, because the NullPointerException from
     * getBytes is caught here. Text is turned into bytes with the platform default charset.
     */
    public static String encrypt(String origin) {
        try {
            return BytesUtils.toText(encryptByDefaultIv(origin.getBytes()));
        } catch (Exception e) {
            Log.e("AES",Log.getStackTraceString(e));
            return "";
        }
    }
    /**
     * Output goes through BytesUtils.toText, as in encrypt, so an empty result and a failure both
     * come back as "".
     */
    public static String decrypt(String origin) {
        try {
            return BytesUtils.toText(decryptByDefaultIv(origin.getBytes()));
        } catch (Exception e) {
            Log.e("AES",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Mode is always 0 here and in cryptWithKeyAndIv. The operation it selects is decided in
     * native code.
     */
    public static String cryptWithKey(String origin,String key) {
        try {
            return BytesUtils.toText(defaultCrypt(origin.getBytes(),0,key.getBytes()));
        } catch (Exception e) {
            Log.e("AES",Log.getStackTraceString(e));
            return "";
        }
    }
    public static String cryptWithKeyAndIv(String origin,String key,String iv) {
        try {
            return BytesUtils.toText(baseCrypt(origin.getBytes(),key.getBytes(),0,iv.getBytes()));
        } catch (Exception e) {
            Log.e("AES",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * The reverse of cryptWithKeyAndIv (mode 1 decrypts): "" on any failure.
     */
    public static String decryptWithKeyAndIv(String origin,String key,String iv) {
        try {
            return BytesUtils.toText(baseCrypt(origin.getBytes(),key.getBytes(),1,iv.getBytes()));
        } catch (Exception e) {
            Log.e("AES",Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * 用默认的iv 加密字节数据
     * @param origin 要加密的字节数据
     * @return 加密的字节数据
     */
    private static native byte[] encryptByDefaultIv(byte[] origin);
    /**
     * 用默认的iv 解密字节数据
     * @param origin 要解密的字节数据
     * @return 解密后的字节数据
     */
    private static native byte[] decryptByDefaultIv(byte[] origin);
    /**
     * 用给定的mode、给定的key 处理字节数据
     * @param origin   要处理的字节数据
     * @param mode  模式
     * @param key 使用的key
     * @return 处理后的字节数据
     */
    private static native byte[] defaultCrypt(byte[] origin,int mode,byte[] key);

    /**
     * 用给定的key、mode、iv 处理字节数据
     * @param origin   要处理的字节数据
     * @param key 使用的key
     * @param mode  模式
     * @param iv 使用的iv
     * @return 处理后的字节数据
     */
    private static native byte[] baseCrypt(byte[] origin,byte[] key,int mode,byte[] iv);
}

/*
 * Stands in for libce.so, the native library behind the native methods of com.fenritra.encrypt's
 * DefaultCrypt, AES, Base64 and Md5Digest (loaded by unnamed.CryptLibLoader), which is not in this
 * repository. AES's text results are Base64 text, and Md5Digest's is lowercase hex text, as their
 * Java callers turn the bytes into text; AES mode 0 (the only one its callers pass) encrypts.
 * AES/ECB/PKCS5Padding through javax.crypto: the default and the loan-uid keys below are this
 * stand-in's own constants, NOT the original library's keys; the *ByKey forms use the MD5 of the
 * given key bytes as the AES key. A failure leaves the Java exception pending (DefaultCrypt catches it).
 */
#include <jni.h>
#include <stdio.h>

static const char DEFAULT_KEY[16] = "ce-standin-dflt!";
static const char LOAN_UID_KEY[16] = "ce-standin-loan!";
static const char DEFAULT_IV[16] = "ce-standin-iv-16";

static jbyteArray md5(JNIEnv *env, jbyteArray key) {
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, md,
            (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->CallObjectMethod(env, digest, (*env)->GetMethodID(env, md, "digest", "([B)[B"), key);
}

static jbyteArray cryptIv(JNIEnv *env, jint mode, jbyteArray data, jbyteArray key, jbyteArray iv) {
    if (key == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject spec = (*env)->NewObject(env, specClass,
            (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), key, (*env)->NewStringUTF(env, "AES"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
    jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass,
            (*env)->GetStaticMethodID(env, cipherClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
            (*env)->NewStringUTF(env, iv == NULL ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (iv == NULL) {
        (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V"), mode, spec);
    } else {
        jclass ivClass = (*env)->FindClass(env, "javax/crypto/spec/IvParameterSpec");
        jobject ivSpec = (*env)->NewObject(env, ivClass, (*env)->GetMethodID(env, ivClass, "<init>", "([B)V"), iv);
        (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "init",
                "(ILjava/security/Key;Ljava/security/spec/AlgorithmParameterSpec;)V"), mode, spec, ivSpec);
    }
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->CallObjectMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "doFinal", "([B)[B"), data);
}

static jbyteArray crypt(JNIEnv *env, jint mode, jbyteArray data, jbyteArray key) {
    return cryptIv(env, mode, data, key, NULL);
}

/* java.util.Base64's encoder (encode != 0) or decoder applied to the bytes */
static jbyteArray base64(JNIEnv *env, int encode, jbyteArray data) {
    if (data == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jclass b64 = (*env)->FindClass(env, "java/util/Base64");
    const char *getter = encode ? "getEncoder" : "getDecoder";
    const char *type = encode ? "java/util/Base64$Encoder" : "java/util/Base64$Decoder";
    char sig[64];
    snprintf(sig, sizeof sig, "()L%s;", type);
    jobject coder = (*env)->CallStaticObjectMethod(env, b64, (*env)->GetStaticMethodID(env, b64, getter, sig));
    jclass coderClass = (*env)->FindClass(env, type);
    return (*env)->CallObjectMethod(env, coder,
            (*env)->GetMethodID(env, coderClass, encode ? "encode" : "decode", "([B)[B"), data);
}

/* AES mode 0 encrypts to Base64 text; any other mode decrypts Base64 text */
static jbyteArray aesText(JNIEnv *env, jint mode, jbyteArray data, jbyteArray key, jbyteArray iv) {
    if (mode == 0) return base64(env, 1, cryptIv(env, 1, data, key, iv));
    return cryptIv(env, 2, base64(env, 0, data), key, iv);
}

static jbyteArray constKey(JNIEnv *env, const char *bytes) {
    jbyteArray key = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, key, 0, 16, (const jbyte *) bytes);
    return key;
}

/* Cipher.ENCRYPT_MODE = 1, Cipher.DECRYPT_MODE = 2 */
JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_DefaultCrypt_encryptStrByDefaultKey(JNIEnv *env, jclass c, jbyteArray origin) {
    return crypt(env, 1, origin, constKey(env, DEFAULT_KEY));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_DefaultCrypt_decryptByDefaultKey(JNIEnv *env, jclass c, jbyteArray origin) {
    return crypt(env, 2, origin, constKey(env, DEFAULT_KEY));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_DefaultCrypt_encryptStrByKey(JNIEnv *env, jclass c, jbyteArray origin, jbyteArray key) {
    return crypt(env, 1, origin, md5(env, key));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_DefaultCrypt_decryptStrByKey(JNIEnv *env, jclass c, jbyteArray origin, jbyteArray key) {
    return crypt(env, 2, origin, md5(env, key));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_DefaultCrypt_encryptStrByLoanUidKey(JNIEnv *env, jclass c, jbyteArray origin) {
    return crypt(env, 1, origin, constKey(env, LOAN_UID_KEY));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_AES_encryptByDefaultIv(JNIEnv *env, jclass c, jbyteArray origin) {
    return aesText(env, 0, origin, constKey(env, DEFAULT_KEY), constKey(env, DEFAULT_IV));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_AES_decryptByDefaultIv(JNIEnv *env, jclass c, jbyteArray origin) {
    return aesText(env, 1, origin, constKey(env, DEFAULT_KEY), constKey(env, DEFAULT_IV));
}

/* a key or iv of any length becomes the 16 bytes of its MD5 */
JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_AES_defaultCrypt(JNIEnv *env, jclass c, jbyteArray origin, jint mode, jbyteArray key) {
    return aesText(env, mode, origin, md5(env, key), constKey(env, DEFAULT_IV));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_AES_baseCrypt(JNIEnv *env, jclass c, jbyteArray origin, jbyteArray key, jint mode, jbyteArray iv) {
    return aesText(env, mode, origin, md5(env, key), md5(env, iv));
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_Base64_nativeEncode(JNIEnv *env, jclass c, jbyteArray origin) {
    return base64(env, 1, origin);
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_Base64_nativeDecode(JNIEnv *env, jclass c, jbyteArray encoded) {
    return base64(env, 0, encoded);
}

JNIEXPORT jbyteArray JNICALL Java_com_fenritra_encrypt_Md5Digest_digest(JNIEnv *env, jclass c, jbyteArray data) {
    jbyteArray sum = md5(env, data);
    if (sum == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jbyte raw[16];
    char hex[33];
    (*env)->GetByteArrayRegion(env, sum, 0, 16, raw);
    for (int i = 0; i < 16; i++) snprintf(hex + 2 * i, 3, "%02x", (unsigned char) raw[i]);
    jbyteArray out = (*env)->NewByteArray(env, 32);
    (*env)->SetByteArrayRegion(env, out, 0, 32, (const jbyte *) hex);
    return out;
}

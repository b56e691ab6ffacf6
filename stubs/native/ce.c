/*
 * Stands in for libce.so, the native library behind com.fenritra.encrypt.DefaultCrypt's five
 * native methods (loaded by unnamed.CryptLibLoader), which is not in this repository.
 * AES/ECB/PKCS5Padding through javax.crypto: the default and the loan-uid keys below are this
 * stand-in's own constants, NOT the original library's keys; the *ByKey forms use the MD5 of the
 * given key bytes as the AES key. A failure leaves the Java exception pending (DefaultCrypt catches it).
 */
#include <jni.h>

static const char DEFAULT_KEY[16] = "ce-standin-dflt!";
static const char LOAN_UID_KEY[16] = "ce-standin-loan!";

static jbyteArray md5(JNIEnv *env, jbyteArray key) {
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, md,
            (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->CallObjectMethod(env, digest, (*env)->GetMethodID(env, md, "digest", "([B)[B"), key);
}

static jbyteArray crypt(JNIEnv *env, jint mode, jbyteArray data, jbyteArray key) {
    if (key == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject spec = (*env)->NewObject(env, specClass,
            (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), key, (*env)->NewStringUTF(env, "AES"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
    jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass,
            (*env)->GetStaticMethodID(env, cipherClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
            (*env)->NewStringUTF(env, "AES/ECB/PKCS5Padding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V"), mode, spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (*env)->CallObjectMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "doFinal", "([B)[B"), data);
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

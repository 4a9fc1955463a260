/* Stand-in for the app's native library libnative: getCode() returns STUB_API_KEY and nothing else. */
/* STUB_API_KEY is the pom's stub.api.key, passed by build/android.sh: the AES key with which the
 * stand-in API server encrypts the config's fields. */
#include <jni.h>

static jstring code(JNIEnv *env) {
    return (*env)->NewStringUTF(env, STUB_API_KEY);
}

JNIEXPORT jstring JNICALL Java_fast_live_cricketscore_AppHandler_getCode(JNIEnv *env, jclass cls) {
    return code(env);
}

JNIEXPORT jstring JNICALL Java_fast_live_cricketscore_utilities_AesCipher_getCode(JNIEnv *env, jclass cls) {
    return code(env);
}

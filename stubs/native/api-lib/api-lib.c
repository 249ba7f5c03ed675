/*
 * Stand-in for the maker's native library "api-lib" (libapi-lib.so), whose JNI functions give
 * galbedex.lib.net.impl.BaseApiImpl the server's base URL, request paths, header names and the
 * request signature. The real library hides the maker's own strings; this one answers with the
 * stand-in server's (stubs/java/galbedex/stub/server/MkmpServer.java) own names of its choosing.
 * The base URL is the system property "mkmp.base.url" (set by whoever starts the stand-in server);
 * the app can also override it with Api.setBaseUrl. Unset, it is http://localhost/ (nothing answers there).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <sys/time.h>

static char app_key[128];

#define STR_FN(name, value) \
    JNIEXPORT jstring JNICALL Java_galbedex_lib_net_impl_BaseApiImpl_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); }

STR_FN(headerAppId, "X-App-Id")
STR_FN(headerAppName, "X-App-Name")
STR_FN(headerVersion, "X-App-Version")
STR_FN(headerVersionName, "X-App-Version-Name")
STR_FN(headerChannel, "X-App-Channel")
STR_FN(headerModel, "X-Device-Model")
STR_FN(headerBrand, "X-Device-Brand")
STR_FN(headerManufacturer, "X-Device-Manufacturer")
STR_FN(headerClientId, "X-Client-Id")

STR_FN(getSecretKeyPath, "app/secret-key")
STR_FN(getAppInfoPath, "app/info")
STR_FN(getAppConfigPath, "app/config")
STR_FN(loginByPasswordPath, "user/login")
STR_FN(loginByTokenPath, "user/login-by-token")
STR_FN(logoutPath, "user/logout")
STR_FN(checkTokenExpiresPath, "user/token-check")
STR_FN(deleteAccountPath, "user/account")
STR_FN(getUserInfoPath, "user/info")
STR_FN(userExistsPath, "user/exists")
STR_FN(preLoginCheckPath, "user/pre-login-check")
STR_FN(changePasswordPath, "user/change-password")
STR_FN(resetPasswordByCodePath, "user/reset-password")
STR_FN(feedbackPath, "feedback")
STR_FN(getUnreadMessagesPath, "notifications/unread")
STR_FN(markMessageReadPath, "notifications/read")
STR_FN(getAppGoodsListPath, "goods/app")
STR_FN(getGoodsListPath, "goods/actual")
STR_FN(placeOrderPath, "order/place")
STR_FN(queryOrderStatusPath, "order/status")
STR_FN(cancelOrderPath, "order/cancel")
STR_FN(queryTriedTimesPath, "trial/query")
STR_FN(increaseTriedTimesPath, "trial/increase")
STR_FN(queryUserConsumablesPath, "consumables/query")
STR_FN(consumeUserConsumablesPath, "consumables/consume")
STR_FN(queryBaiduCloudAppInfoPath, "baidu-cloud/app")
STR_FN(deleteJPushAliasPath, "jpush/alias")

/* System.getProperty("mkmp.base.url"), with a trailing '/'. */
static jstring base_url(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "mkmp.base.url"));
    /* No server configured: this machine's default port, where requests fail quietly. */
    if (v == NULL) return (*env)->NewStringUTF(env, "http://localhost/");
    const char *s = (*env)->GetStringUTFChars(env, v, NULL);
    size_t n = strlen(s);
    char *buf = malloc(n + 2);
    strcpy(buf, s);
    if (n == 0 || buf[n - 1] != '/') strcat(buf, "/");
    (*env)->ReleaseStringUTFChars(env, v, s);
    jstring r = (*env)->NewStringUTF(env, buf);
    free(buf);
    return r;
}

JNIEXPORT jstring JNICALL Java_galbedex_lib_net_impl_BaseApiImpl_baseUrl(JNIEnv *env, jobject self) {
    return base_url(env);
}

JNIEXPORT jstring JNICALL Java_galbedex_lib_net_impl_BaseApiImpl_baseTestUrl(JNIEnv *env, jobject self) {
    return base_url(env);
}

/* Keeps the app key; false for an empty one. */
JNIEXPORT jboolean JNICALL Java_galbedex_lib_net_impl_BaseApiImpl_initialize(JNIEnv *env, jobject self, jobject ctx, jstring key) {
    if (key == NULL) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, key, NULL);
    snprintf(app_key, sizeof app_key, "%s", s);
    (*env)->ReleaseStringUTFChars(env, key, s);
    return app_key[0] ? JNI_TRUE : JNI_FALSE;
}

/* 64-bit FNV-1a, the stand-in server checks the same sum. */
static uint64_t fnv1a(const char *s) {
    uint64_t h = 0xcbf29ce484222325ULL;
    for (; *s; s++) { h ^= (unsigned char) *s; h *= 0x100000001b3ULL; }
    return h;
}

static void put(JNIEnv *env, jobject map, jmethodID m, const char *k, const char *v) {
    jstring jk = (*env)->NewStringUTF(env, k), jv = (*env)->NewStringUTF(env, v);
    (*env)->CallObjectMethod(env, map, m, jk, jv);
    (*env)->DeleteLocalRef(env, jk);
    (*env)->DeleteLocalRef(env, jv);
}

/* X-App-Key, X-Timestamp, X-Nonce and X-Sign = hex(FNV-1a(key + "|" + timestamp + "|" + nonce)). */
JNIEXPORT void JNICALL Java_galbedex_lib_net_impl_BaseApiImpl_fillHeaderSign(JNIEnv *env, jobject self, jobject headers) {
    jclass cls = (*env)->GetObjectClass(env, headers);
    jmethodID m = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    struct timeval tv;
    gettimeofday(&tv, NULL);
    char ts[32], nonce[32], text[256], sign[32];
    snprintf(ts, sizeof ts, "%lld", (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000);
    snprintf(nonce, sizeof nonce, "%08x", (unsigned) (rand() ^ tv.tv_usec));
    snprintf(text, sizeof text, "%s|%s|%s", app_key, ts, nonce);
    snprintf(sign, sizeof sign, "%016llx", (unsigned long long) fnv1a(text));
    put(env, headers, m, "X-App-Key", app_key);
    put(env, headers, m, "X-Timestamp", ts);
    put(env, headers, m, "X-Nonce", nonce);
    put(env, headers, m, "X-Sign", sign);
}

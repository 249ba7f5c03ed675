/*
 * Stand-in for libSuper.so, the closed native cartoon-portrait engine behind
 * com.brivania.cartoonportrait.handler.ImageHandler (MNN face detection, alignment, segmentation and
 * cartoon models). That library can't be had and no served package provides it. This one detects no
 * faces and runs no models: authorize accepts any context, modelInitPlus only checks that the five
 * model files can be read, and a conversion scales the input pixels (h rows of w pixels, channel
 * bytes each, in Android's RGBA order) to the output bitmap's size and posterises them to four
 * levels a channel, writing them through Bitmap.setPixels. The byte order of the input (what
 * Bitmap.copyPixelsToBuffer yields: RGBA on Android, other orders under Robolectric's graphics modes)
 * is found by copying one known pixel the same way.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <pthread.h>

static int models_ready = 0;
static pthread_mutex_t last_lock = PTHREAD_MUTEX_INITIALIZER;
static jint *last_out = NULL;
static int last_w = 0, last_h = 0;

static void throw_state(JNIEnv *env, const char *msg) {
    jclass c = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (c) (*env)->ThrowNew(env, c, msg);
}

static int readable(JNIEnv *env, jstring path) {
    if (!path) return 0;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!f) return 0;
    fclose(f);
    return 1;
}

static int bitmap_size(JNIEnv *env, jobject bmp, int *w, int *h) {
    jclass c = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getHeight", "()I"));
    return !(*env)->ExceptionCheck(env);
}

static void set_pixels(JNIEnv *env, jobject bmp, const jint *px, int w, int h) {
    jintArray arr = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, arr, 0, w * h, px);
    jclass c = (*env)->GetObjectClass(env, bmp);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, "setPixels", "([IIIIIII)V"),
                           arr, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, arr);
}

static void get_pixels(JNIEnv *env, jobject bmp, jint *px, int w, int h) {
    jintArray arr = (*env)->NewIntArray(env, w * h);
    jclass c = (*env)->GetObjectClass(env, bmp);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, "getPixels", "([IIIIIII)V"),
                           arr, 0, w, 0, 0, w, h);
    (*env)->GetIntArrayRegion(env, arr, 0, w * h, px);
    (*env)->DeleteLocalRef(env, arr);
}

/* Offsets of R, G and B within a pixel of Bitmap.copyPixelsToBuffer's output; RGBA if it can't be told. */
static void channel_order(JNIEnv *env, int off[3]) {
    off[0] = 0; off[1] = 1; off[2] = 2;
    jclass bc = (*env)->FindClass(env, "android/graphics/Bitmap");
    jclass cc = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    jclass bb = (*env)->FindClass(env, "java/nio/ByteBuffer");
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    jobject cfg = (*env)->GetStaticObjectField(env, cc,
            (*env)->GetStaticFieldID(env, cc, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jobject b = (*env)->CallStaticObjectMethod(env, bc, (*env)->GetStaticMethodID(env, bc, "createBitmap",
            "(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;"), 1, 1, cfg);
    jobject buf = (*env)->CallStaticObjectMethod(env, bb,
            (*env)->GetStaticMethodID(env, bb, "allocate", "(I)Ljava/nio/ByteBuffer;"), 4);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    (*env)->CallVoidMethod(env, b, (*env)->GetMethodID(env, bc, "setPixel", "(III)V"), 0, 0, (jint) 0xFF224466);
    (*env)->CallVoidMethod(env, b, (*env)->GetMethodID(env, bc, "copyPixelsToBuffer", "(Ljava/nio/Buffer;)V"), buf);
    jbyteArray arr = (*env)->CallObjectMethod(env, buf, (*env)->GetMethodID(env, bb, "array", "()[B"));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    jbyte v[4];
    (*env)->GetByteArrayRegion(env, arr, 0, 4, v);
    for (int i = 0; i < 4; i++) {
        if (v[i] == 0x22) off[0] = i;
        else if (v[i] == 0x44) off[1] = i;
        else if (v[i] == 0x66) off[2] = i;
    }
}

static jint poster(int v) { return (v >> 6) * 85; }

/* 1 done, -1 the pixels can't be read as h x w x channel */
static jint convert(JNIEnv *env, jint h, jint w, jbyteArray pixels, jint channel, jobject out) {
    if (!models_ready) {
        throw_state(env, "modelInitPlus has not run");
        return -999;
    }
    if (!pixels || !out || h <= 0 || w <= 0 || channel < 3
        || (*env)->GetArrayLength(env, pixels) < (jlong) h * w * channel) return -1;
    int ow, oh, off[3] = {0, 1, 2};
    if (!bitmap_size(env, out, &ow, &oh)) return -999;
    if (channel == 4) channel_order(env, off);
    jbyte *in = (*env)->GetByteArrayElements(env, pixels, NULL);
    jint *px = malloc(sizeof(jint) * ow * oh);
    for (int y = 0; y < oh; y++) {
        const unsigned char *row = (const unsigned char *) in + (size_t) (y * h / oh) * w * channel;
        for (int x = 0; x < ow; x++) {
            const unsigned char *p = row + (size_t) (x * w / ow) * channel;
            px[y * ow + x] = (jint) (0xFF000000u | poster(p[off[0]]) << 16 | poster(p[off[1]]) << 8 | poster(p[off[2]]));
        }
    }
    (*env)->ReleaseByteArrayElements(env, pixels, in, JNI_ABORT);
    set_pixels(env, out, px, ow, oh);
    pthread_mutex_lock(&last_lock);
    free(last_out);
    last_out = px; last_w = ow; last_h = oh;
    pthread_mutex_unlock(&last_lock);
    return (*env)->ExceptionCheck(env) ? -999 : 1;
}

JNIEXPORT jboolean JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_authorize(
        JNIEnv *env, jobject self, jobject context, jstring type) {
    return context != NULL;
}

JNIEXPORT void JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_modelInitPlus(
        JNIEnv *env, jobject self, jstring faceDet, jstring faceAlign, jstring seg, jstring cartoon,
        jstring pho2cart) {
    models_ready = readable(env, faceDet) && readable(env, faceAlign) && readable(env, seg)
                   && readable(env, cartoon) && readable(env, pho2cart);
}

JNIEXPORT void JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_releaseMemory(
        JNIEnv *env, jobject self) {
    models_ready = 0;
    pthread_mutex_lock(&last_lock);
    free(last_out);
    last_out = NULL; last_w = last_h = 0;
    pthread_mutex_unlock(&last_lock);
}

JNIEXPORT jint JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_convertImgSuper(
        JNIEnv *env, jobject self, jint h, jint w, jbyteArray pixels, jint channel, jint convertType,
        jobject out, jfloatArray faceData) {
    return convert(env, h, w, pixels, channel, out);
}

JNIEXPORT jint JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_convertImg(
        JNIEnv *env, jobject self, jint h, jint w, jbyteArray pixels, jint channel, jint convertType,
        jobject out, jboolean isPre) {
    return convert(env, h, w, pixels, channel, out);
}

/* Writes the last conversion's output again, scaled to imageBitmap; there are no landmarks to use. */
JNIEXPORT void JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_convertResult(
        JNIEnv *env, jobject self, jfloatArray landMark, jobject out) {
    int ow, oh;
    if (!out || !bitmap_size(env, out, &ow, &oh)) return;
    jint *px = malloc(sizeof(jint) * ow * oh);
    pthread_mutex_lock(&last_lock);
    int have = last_out != NULL;
    for (int y = 0; have && y < oh; y++)
        for (int x = 0; x < ow; x++)
            px[y * ow + x] = last_out[(y * last_h / oh) * last_w + x * last_w / ow];
    pthread_mutex_unlock(&last_lock);
    if (have) set_pixels(env, out, px, ow, oh);
    free(px);
}

/* No face detection: faceData gets the centred square of the picture (x, y, x1, y1). */
JNIEXPORT jint JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_cutSquareHead(
        JNIEnv *env, jobject self, jint h, jint w, jbyteArray pixels, jint channel, jint convertType,
        jfloatArray faceData) {
    if (!pixels || !faceData || h <= 0 || w <= 0 || (*env)->GetArrayLength(env, faceData) < 4
        || (*env)->GetArrayLength(env, pixels) < (jlong) h * w * channel) return -1;
    int s = w < h ? w : h;
    jfloat box[4] = {(w - s) / 2.0f, (h - s) / 2.0f, (w + s) / 2.0f, (h + s) / 2.0f};
    (*env)->SetFloatArrayRegion(env, faceData, 0, 4, box);
    return 1;
}

/* result = background, with imageBitmap scaled into (x, y)-(x1, y1) and blended by mask (0..1 a pixel of imageBitmap). */
JNIEXPORT jint JNICALL Java_com_brivania_cartoonportrait_handler_ImageHandler_replaceBackground(
        JNIEnv *env, jobject self, jobject image, jobject background, jfloatArray mask, jobject result,
        jint x, jint y, jint x1, jint y1) {
    int iw, ih, bw, bh, rw, rh;
    if (!image || !background || !mask || !result || !bitmap_size(env, image, &iw, &ih)
        || !bitmap_size(env, background, &bw, &bh) || !bitmap_size(env, result, &rw, &rh)
        || (*env)->GetArrayLength(env, mask) < iw * ih || x1 <= x || y1 <= y) return -1;
    jint *ip = malloc(sizeof(jint) * iw * ih), *bp = malloc(sizeof(jint) * bw * bh);
    jint *rp = malloc(sizeof(jint) * rw * rh);
    jfloat *m = (*env)->GetFloatArrayElements(env, mask, NULL);
    get_pixels(env, image, ip, iw, ih);
    get_pixels(env, background, bp, bw, bh);
    for (int ry = 0; ry < rh; ry++)
        for (int rx = 0; rx < rw; rx++) {
            jint c = bp[(ry * bh / rh) * bw + rx * bw / rw];
            if (rx >= x && rx < x1 && ry >= y && ry < y1) {
                int k = ((ry - y) * ih / (y1 - y)) * iw + (rx - x) * iw / (x1 - x);
                float a = m[k] < 0 ? 0 : m[k] > 1 ? 1 : m[k];
                jint f = ip[k], r = 0xFF000000;
                for (int sh = 0; sh < 24; sh += 8)
                    r |= (jint) (((f >> sh) & 0xFF) * a + ((c >> sh) & 0xFF) * (1 - a)) << sh;
                c = r;
            }
            rp[ry * rw + rx] = c;
        }
    (*env)->ReleaseFloatArrayElements(env, mask, m, JNI_ABORT);
    set_pixels(env, result, rp, rw, rh);
    free(ip); free(bp); free(rp);
    return (*env)->ExceptionCheck(env) ? -1 : 1;
}

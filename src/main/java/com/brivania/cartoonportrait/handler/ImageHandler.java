/*
 * Runs cartoon conversion of a portrait bitmap through native methods from the "Super" library,
 * exposed as a lazily created singleton. init must run first: it calls authorize, then copies five
 * model files from assets into app storage and hands their paths to modelInitPlus. convert2D and
 * convertToCartoonByRealistic copy the input's pixels to a byte array on the application executor.
 * They then call the native converter with a new 512x512 bitmap and post the code and that bitmap
 * to the main thread. release frees native memory and clears the initialised flag so init can run
 * again.
 */
package com.brivania.cartoonportrait.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.torvevan.animcamera.MyApplication;
import cn.wandersnail.commons.util.EncryptUtils;
import cn.wandersnail.commons.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 头像处理类，包括抠图和动漫化
 */
public class ImageHandler {
    private ImageHandler() {
    }

    /**
     * The JVM creates INSTANCE when this holder class is first loaded, that is on the first
     * getInstance call, so the singleton is built lazily without explicit locking; the private
     * constructor keeps it the only instance.
     */
    public static class InstanceHolder {
        public static final ImageHandler INSTANCE = new ImageHandler();
    }

    public interface ConvertCallback {
        void onComplete(int code, @Nullable Bitmap result);
    }

    public static ImageHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static {
        // Runs once when the class initialises, so the library is loaded before any native method
        // below can be called.
        System.loadLibrary("Super");
    }

    private boolean inited = false;
    /**
     * Bound to the main looper, so every ConvertCallback runs on the UI thread even though
     * conversion runs on the executor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    public native boolean authorize(@NonNull Context context, String type);

    public native void modelInitPlus(
            String faceDet,
            String faceAlign,
            String segModel,
            String cartoonModel,
            String pho2cartModel
    );

    public native void releaseMemory();

    public native int convertImgSuper(int h, int w, byte[] pixels, int channel, int convertType, Bitmap imageBitmap, float[] faceData);

    public native int convertImg(int h, int w, byte[] pixels, int channel, int convertType, Bitmap imageBitmap, boolean isPre);

    public native void convertResult(float[] landMark, Bitmap imageBitmap);

    public native int cutSquareHead(int h, int w, byte[] pixels, int channel, int convertType, float[] faceData);

    public native int replaceBackground(Bitmap imageBitmap, Bitmap background, float[] mask, Bitmap result, int x, int y, int x1, int y1);

    /**
     * Public, and in this class only release touches them, resetting both to zero.
     */
    public int width = 0;
    public int height = 0;

    /**
     * 单人卡通化，在后台线程执行，结果在主线程回调
     *
     * @param inputBitmap 用户输入bitmap
     * @param imageSegEnable 传给原生算法的开关
     * @param callback    返回code和512x512结果图，异常时code为-999
     */
    public void convert2D(@NonNull Bitmap inputBitmap, boolean imageSegEnable, @NonNull ConvertCallback callback) {
        MyApplication.Companion.getInstance().getExecutor().execute(() -> {
            int size = 512;
            // The output bitmap is always 512x512 ARGB_8888 whatever the input size; it is passed
            // to convertImg and then handed to the callback.
            Bitmap imageBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            byte[] pixels = bitmap2Bytes(inputBitmap);
            try {
                // Channel count 4 matches the four bytes per pixel that bitmap2Bytes yields for an
                // ARGB_8888 input; convertType 0 and the imageSegEnable flag are passed through
                // unchanged.
                int result = convertImg(inputBitmap.getHeight(), inputBitmap.getWidth(), pixels, 4, 0, imageBitmap, imageSegEnable);
                handler.post(() -> callback.onComplete(result, imageBitmap));
            } catch (Throwable t) {
                Logger.e("ImageHandler", "动漫化生成失败", t);
                handler.post(() -> callback.onComplete(-999, null));
            }
        });
    }

    /**
     * 单人卡通化(真人照片)，在后台线程执行，结果在主线程回调
     * @param inputBitmap 用户输入bitmap
     * @param callback    返回code和512x512结果图，异常时code为-999
     */
    public void convertToCartoonByRealistic(@NonNull Bitmap inputBitmap, @NonNull ConvertCallback callback) {
        MyApplication.Companion.getInstance().getExecutor().execute(() -> {
            int size = 512;
            Bitmap imageBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            byte[] pixels = bitmap2Bytes(inputBitmap);
            try {
                // A buffer of 2 * 50 * 1024 = 102,400 floats, passed as faceData to
                // convertImgSuper.
                float[] data = new float[2 * 50 * 1024];
                int result = convertImgSuper(inputBitmap.getHeight(), inputBitmap.getWidth(), pixels, 4, 0, imageBitmap, data);
                handler.post(() -> callback.onComplete(result, imageBitmap));
            } catch (Throwable t) {
                Logger.e("ImageHandler", "动漫化生成失败", t);
                handler.post(() -> callback.onComplete(-999, null));
            }
        });
    }

    /**
     * bitmap转bytes
     *
     * @param inputBitmap bitmap
     * @return bytes
     */
    private byte[] bitmap2Bytes(Bitmap inputBitmap) {
        // getByteCount is rows times bytes per row, e.g. a 200x100 ARGB_8888 bitmap gives
        // 200*100*4 = 80,000 bytes; allocate makes a heap buffer, so array() returns its backing
        // array without another copy.
        ByteBuffer byteBuffer = ByteBuffer.allocate(inputBitmap.getByteCount());
        inputBitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    public void init(Context context, String type) {
        // Only the flag check and authorize are locked; inited is set before the models are
        // copied, so a concurrent second call returns at once; it is cleared again if copying
        // throws, so the next call tries again.
        synchronized (this) {
            if (inited) {
                return;
            }
            // When authorize returns false, inited stays false and nothing is copied, so the next
            // init call tries again.
            if (!authorize(context, type)) {
                Logger.e("ImageHandler", "授权失败");
                return;
            }
            inited = true;
        }
        try {
            //copy 模型到本地
            String faceDet = copyAssetResource2File(context, "cartoon/face_det_super.mnn", "7c39ee31fbdf04847c791655927b6bed");
            String faceAlign = copyAssetResource2File(context, "cartoon/face_alignment.mnn", "e07ffb85d0b5f574f92c5c38431b5f30");
            String cartoon = copyAssetResource2File(context, "cartoon/cartoon.mnn", "8bc43f5be88a4c6cc2bc757efe273fe3");
            String pho2cart = copyAssetResource2File(context, "cartoon/pho2cart.mnn", "3e123e851ab932956e9805fc049545d0");
            String seg = copyAssetResource2File(context, "cartoon/seg.mnn", "3b097fcfd344ca2a9298036e30482d94");
            //模型初始化
            modelInitPlus(faceDet, faceAlign, seg, cartoon, pho2cart);
            Logger.d("ImageHandler", "初始化完成");
        } catch (IOException e) {
            Logger.e("ImageHandler", "初始化失败", e);
            inited = false;
        }
    }

    // 本地文件md5一致时直接复用，否则从assets重新复制
    private String copyAssetResource2File(Context context, String sourcePath, String md5) throws IOException {
        File file = getLocalModelFile(context, sourcePath);
        // If the string from EncryptUtils.getFileMD5Code differs from the expected one, the asset is copied over the
        // file in 1024-byte chunks, replacing its contents; the absolute path is returned either
        // way.
        String tempMd5 = EncryptUtils.getFileMD5Code(file);
        if (md5.equals(tempMd5)) {
            return file.getAbsolutePath();
        }
        try (InputStream is = context.getAssets().open(sourcePath);
             FileOutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = is.read(buffer)) != -1) {
                os.write(buffer, 0, size);
            }
            os.flush();
        }
        return file.getAbsolutePath();
    }

    private File getLocalModelFile(Context context, String assetPath) {
        // Mirrors the asset path under getFilesDir(), e.g. cartoon/seg.mnn becomes
        // <filesDir>/cartoon/seg.mnn, creating the cartoon directory on first use.
        File file = new File(context.getFilesDir() + "/" + assetPath);
        if (!file.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 释放
     */
    public void release() {
        // Native memory is freed first; clearing inited afterwards lets the next init authorize
        // and load the models again.
        releaseMemory();
        width = height = 0;
        inited = false;
    }
}

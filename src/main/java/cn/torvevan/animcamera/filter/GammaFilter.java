/*
 * Raises every channel to a power (GPUImage's gamma shader); above 1 darkens the midtones.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

/**
 * 伽马滤镜
 */
public class GammaFilter extends GlFilter {
    /**
     * Uploads a fixed gamma of 1.2 to GPUImage's gamma shader on each draw, after onInit finds its
     * uniform in the linked program. For example, a channel at 0.5 becomes 0.5 to the power 1.2,
     * about 0.435.
     */
    private float gamma = 1.2f;
    private int gammaLocation;

    public GammaFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res), GPUImageGammaFilter.GAMMA_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The lookup depends on the program that super.onInit links, so it must follow that call.
        gammaLocation = GLES20.glGetUniformLocation(program, "gamma");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(gammaLocation, gamma);
    }
}

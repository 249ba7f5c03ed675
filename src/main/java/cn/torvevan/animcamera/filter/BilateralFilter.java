/*
 * Edge-preserving blur (GPUImage's bilateral blur shaders): nine samples one output pixel apart,
 * each weighed down by its colour distance from the centre.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;

/**
 * 双边滤波（磨皮）滤镜
 */
public class BilateralFilter extends GlFilter {
    /**
     * Runs the bilateral blur shaders through GlFilter. Once the base program is built, onInit
     * looks up the two extra uniforms, and each draw uploads a fixed distance normalization factor
     * of 8 together with a one-pixel step for the current output size.
     */
    private float distanceNormalizationFactor = 8.0f;
    private int distanceNormalizationFactorLocation;
    private int singleStepOffsetLocation;

    public BilateralFilter(Resources res) {
        super(GPUImageBilateralBlurFilter.BILATERAL_VERTEX_SHADER,
                GPUImageBilateralBlurFilter.BILATERAL_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The lookups need the program that super.onInit has just linked, so they must come after
        // it.
        distanceNormalizationFactorLocation = GLES20.glGetUniformLocation(program, "distanceNormalizationFactor");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(distanceNormalizationFactorLocation, distanceNormalizationFactor);
        // The step is one output pixel in texture coordinates: at 720 by 1280 it is about 0.00139
        // by 0.00078. It needs onOutputSizeChanged to have run, since a zero width gives an
        // infinite step.
        setFloatVec2(singleStepOffsetLocation, new float[]{1f / width, 1f / height});
    }
}

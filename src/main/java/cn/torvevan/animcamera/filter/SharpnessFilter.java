/*
 * Sharpens the image with its own pair of shaders, sharpness.vert and sharpness.frag. It sends the
 * reciprocal output width and height plus a strength that defaults to 4.0. onInit finds the three
 * uniforms and onDrawPrepare uploads them on every draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 锐化滤镜
 *
 */
public class SharpnessFilter extends GlFilter {
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;
    private int sharpnessLocation;
    private float sharpness = 4.0f;

    public SharpnessFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("sharpness.vert", res),
                AssetUtils.readShaderAsset("sharpness.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        // One pixel's width and height in texture units, recomputed on each draw. For example,
        // 1080x1920 gives about 0.000926 and 0.000521.
        setFloat(imageWidthFactorLocation, 1f / width);
        setFloat(imageHeightFactorLocation, 1f / height);
        setFloat(sharpnessLocation, sharpness);
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    public void setSharpness(final float sharpness) {
        this.sharpness = sharpness;
    }
}

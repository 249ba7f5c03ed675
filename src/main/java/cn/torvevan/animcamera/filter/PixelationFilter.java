/*
 * Pixelates the image through pixelation.frag. On each draw it passes the reciprocal output width
 * and height and a block size of 5. The width and height fields come from the base filter, so the
 * output size must be known before drawing.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 马赛克滤镜
 *
 */

public class PixelationFilter extends GlFilter {
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;
    private int pixelLocation;
    private float pixel = 5f;

    public PixelationFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("pixelation.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        // For example, width 720 gives imageWidthFactor 1/720, about 0.00139. A width of 0 would
        // give float infinity.
        GLES20.glUniform1f(imageWidthFactorLocation, 1f / width);
        GLES20.glUniform1f(imageHeightFactorLocation, 1f / height);
        GLES20.glUniform1f(pixelLocation, pixel);
    }

    @Override
    public void onInit() {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
        pixelLocation = GLES20.glGetUniformLocation(program, "pixel");
    }
}

/*
 * Transforms each pixel's color with a 4x4 matrix in color_matrix.frag, alongside an intensity
 * uniform. onInit finds both locations and onDrawPrepare uploads both on every draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 颜色矩阵滤镜
 *
 */
public class ColorMatrixFilter extends GlFilter {
    private int intensityLocation;
    private float intensity = 1.0f;
    private int colorMatrixLocation;
    /**
     * The identity matrix by default, so colors pass through unchanged until setColorMatrix
     * replaces it.
     */
    private float[] colorMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };

    public ColorMatrixFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("color_matrix.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(intensityLocation, intensity);
        setMatrix4(colorMatrixLocation, colorMatrix);
    }

    @Override
    public void onInit() {
        super.onInit();
        colorMatrixLocation = GLES20.glGetUniformLocation(program, "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    /**
     * Keeps the caller's array, not a copy, so later edits to that array change the next draw.
     */
    public void setColorMatrix(final float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void setIntensity(final float intensity) {
        this.intensity = intensity;
    }
}

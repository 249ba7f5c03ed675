/*
 * Tints the image toward one color through monochrome.frag, driven by an intensity and an RGB
 * filter color. onInit finds both uniforms and onDrawPrepare uploads them on every draw.
 * onInitialized resets both to their defaults, so values set before initialization are lost.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 *
 * 单色滤镜
 */
public class MonochromeFilter extends GlFilter {

    private int intensityLocation;
    private float intensity = 1.0f;
    private int filterColorLocation;
    /**
     * Has four entries, but only the first three are sent, as a vec3, so the fourth is never read.
     */
    private float[] filterColor = {0.6f, 0.45f, 0.3f, 1.0f};

    public MonochromeFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("monochrome.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(intensityLocation, intensity);
        setFloatVec3(filterColorLocation, filterColor);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        filterColorLocation = GLES20.glGetUniformLocation(getProgram(), "filterColor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(1.0f);
        // Resets to the same values as the field defaults: intensity 1 and color (0.6, 0.45, 0.3).
        setFilterColor(new float[]{0.6f, 0.45f, 0.3f, 1.0f});
    }

    /**
     * Writes into the existing array instead of replacing it. An array passed to the other
     * overload is therefore copied and never kept.
     */
    public void setFilterColor(final float red, final float green, final float blue) {
        filterColor[0] = red;
        filterColor[1] = green;
        filterColor[2] = blue;
    }

    public void setFilterColor(final float[] filterColor) {
        // 需要至少 RGB 三个分量，否则保留当前颜色
        if (filterColor == null || filterColor.length < 3) {
            return;
        }
        setFilterColor(filterColor[0], filterColor[1], filterColor[2]);
    }

    public void setIntensity(final float intensity) {
        this.intensity = intensity;
    }
}

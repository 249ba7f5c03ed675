/*
 * Rotates every colour's hue (GPUImage's hue shader) by a number of degrees.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * 色调滤镜
 */
public class HueFilter extends GlFilter {
    /**
     * Uploads a hue rotation to GPUImage's hue shader on each draw, after onInit finds the
     * hueAdjust uniform in the linked program; the rotation is given in degrees and converted to
     * radians.
     */
    private float hue = 90f;
    private int hueAdjustLocation;

    public HueFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res), GPUImageHueFilter.HUE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        hueAdjustLocation = GLES20.glGetUniformLocation(program, "hueAdjust");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        // The remainder keeps the angle under a full turn: 450 becomes 90, about 1.571 radians. A
        // negative hue keeps its sign, so -90 stays -90.
        setFloat(hueAdjustLocation, (float) Math.toRadians(hue % 360f));
    }
}

/*
 * Shifts brightness through brightness.frag and uploads one float on each draw. The default is
 * 0.5, and setBrightness changes it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 亮度调节滤镜
 *
 */

public class BrightnessFilter extends GlFilter {
    private int brightnessLocation;
    private float brightness = 0.5f;

    public BrightnessFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("brightness.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(brightnessLocation, brightness);
    }

    @Override
    public void onInit() {
        super.onInit();
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness");
    }

    /**
     * No range is enforced here. The new value reaches the shader at the next draw, because
     * onDrawPrepare uploads it again.
     */
    public void setBrightness(final float brightness) {
        this.brightness = brightness;
    }

}

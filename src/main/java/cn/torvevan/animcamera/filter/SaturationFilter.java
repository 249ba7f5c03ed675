/*
 * Adjusts saturation through saturation.frag and uploads one float on each draw. The default is
 * 2.0, and setSaturation replaces it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 饱和度调节滤镜
 *
 */

public class SaturationFilter extends GlFilter {
    private int saturationLocation;
    private float saturation = 2.0f;

    public SaturationFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("saturation.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(saturationLocation, saturation);
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Passes the current value back through the setter. The setter only assigns, so the value
        // stays as it was.
        setSaturation(saturation);
    }

    /**
     * Only stores the value, which reaches the shader at the next draw.
     */
    public void setSaturation(final float saturation) {
        this.saturation = saturation;
    }
}

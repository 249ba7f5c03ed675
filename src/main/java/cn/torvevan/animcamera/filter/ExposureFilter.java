/*
 * Changes exposure through exposure.frag and uploads one float on each draw. The default is -0.3,
 * and setExposure replaces it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 曝光调节滤镜
 *
 */
public class ExposureFilter extends GlFilter {

    private int exposureLocation;
    private float exposure = -0.3f;

    public ExposureFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("exposure.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(exposureLocation, exposure);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(program, "exposure");
    }

    /**
     * Only stores the value, and the next draw uploads it.
     */
    public void setExposure(final float exposure) {
        this.exposure = exposure;
    }

}

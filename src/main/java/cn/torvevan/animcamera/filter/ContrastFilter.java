/*
 * Scales contrast through contrast.frag and uploads a single float on each draw. The default is
 * 3.2, and setContrast changes it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 对比度调节滤镜
 *
 */
public class ContrastFilter extends GlFilter {
    private int contrastLocation;
    private float contrast = 3.2f;

    public ContrastFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("contrast.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(contrastLocation, contrast);
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast");
    }
    /**
     * Only stores the value, so it reaches the shader at the next draw.
     */
    public void setContrast(final float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }
}

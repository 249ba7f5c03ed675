/*
 * Blends the input with a second texture through stack.frag, reusing the MovingLightFilter
 * constructor that takes shader sources. setTexture is redirected to textureId2. onDrawPrepare
 * binds that texture to unit 1 and uploads a fixed mix percent of 0.5.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 *
 * 叠加滤镜
 */
public class MixtureFilter extends MovingLightFilter {
    /**
     * Looks up the same inputImageTexture2 uniform as the parent. This copy is the one set in this
     * class's onDrawPrepare.
     */
    private int texture2Location2;
    private float mixturePercent = 0.5f;
    private int mixturePercentLocation;
    private int textureId2;

    public MixtureFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("stack.vert", res),
                AssetUtils.readShaderAsset("stack.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        setFloat(mixturePercentLocation, mixturePercent);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
        GLES20.glUniform1i(texture2Location2, 1);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location2 = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        mixturePercentLocation = GLES20.glGetUniformLocation(program, "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    /**
     * Stores into textureId2 rather than the parent's field, so the texture bound on each draw is
     * the one set here.
     */
    @Override
    public void setTexture(int textureId) {
        this.textureId2 = textureId;
    }
}

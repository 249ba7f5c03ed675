/*
 * Runs movinglight.frag with stack.vert and samples a second texture, supplied by the caller, on
 * unit 1 beside the input. setTexture stores the id and onDrawPrepare binds it on every draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 移动光影滤镜
 *
 */
public class MovingLightFilter extends GlFilter {

    /**
     * Id of the second texture, 0 until setTexture is called. MixtureFilter overrides setTexture,
     * so for that subclass this field keeps 0.
     */
    private int textureId;

    private int texture2Location;

    public MovingLightFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("stack.vert", res),
                AssetUtils.readShaderAsset("movinglight.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(texture2Location, 1);

    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    public void setTexture(final int textureId) {
        this.textureId = textureId;
    }

    /**
     * Lets subclasses supply their own shader pair while reusing this class's uniform lookup for
     * inputImageTexture2.
     */
    public MovingLightFilter(final String vertexShaderSource,
                      final String fragmentShaderSource) {
        super(vertexShaderSource, fragmentShaderSource);
    }
}

/*
 * Runs ifhudson.frag with a background, an overlay and a map texture bound next to the input image.
 * The three textures load from raw resources in the constructor, and onInit finds their sampler
 * uniforms. onDrawPrepare binds each texture to its own unit on every draw. setInputTexture can
 * swap any of the three for a texture the caller made.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * Hudson 风格滤镜
 */

public class HudsonFilter extends GlFilter {

    /**
     * Texture ids for units 1 to 3. setInputTexture can replace them after construction.
     */
    private int backgroundTexture;
    private int overlayTexture;
    private int hudsonMapTexture;

    private int texture3Location;
    private int texture2Location;
    private int texture4Location;

    public HudsonFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("ifhudson.frag", res));
        backgroundTexture = AssetUtils.loadTexture(res, R.raw.hudson_background);
        overlayTexture = AssetUtils.loadTexture(res, R.raw.overlay_map);
        hudsonMapTexture = AssetUtils.loadTexture(res, R.raw.hudson_map);
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();

        // Units 1, 2 and 3 feed inputImageTexture2, 3 and 4 in that order. Unit 0 is left for the
        // base filter's input.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
        GLES20.glUniform1i(texture2Location, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(texture3Location, 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hudsonMapTexture);
        GLES20.glUniform1i(texture4Location, 3);

    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        texture4Location = GLES20.glGetUniformLocation(program, "inputImageTexture4");
    }

    /**
     * index is a texture-unit constant: GL_TEXTURE1 replaces the background and GL_TEXTURE3
     * replaces the map. Any other value falls through the switch and changes nothing.
     */
    public void setInputTexture(final int textureId, final int index) {
        switch (index) {
            case GLES20.GL_TEXTURE1:
                backgroundTexture = textureId;
                break;
            case GLES20.GL_TEXTURE2:
                overlayTexture = textureId;
                break;
            case GLES20.GL_TEXTURE3:
                hudsonMapTexture = textureId;
                break;
        }
    }

}

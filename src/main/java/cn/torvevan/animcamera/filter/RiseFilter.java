/*
 * Uses ifrise.frag with the same binding scheme as HudsonFilter, but with a board texture
 * and the rise map; the overlay texture is shared. The constructor loads all three from raw
 * resources, and onInit finds the sampler uniforms. onDrawPrepare rebinds the textures on every
 * draw. setInputTexture replaces one by its unit constant.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * Rise 风格滤镜
 */

public class RiseFilter extends GlFilter {

    /**
     * Texture ids bound to units 1, 2 and 3 on each draw.
     */
    private int blackBoardTexture;
    private int overlayTexture;
    private int riseMapTexture;

    private int texture3Location;
    private int texture2Location;
    private int texture4Location;

    public RiseFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("ifrise.frag", res));
        blackBoardTexture = AssetUtils.loadTexture(res, R.raw.black_board1024);
        overlayTexture = AssetUtils.loadTexture(res, R.raw.overlay_map);
        riseMapTexture = AssetUtils.loadTexture(res, R.raw.rise_map);
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();

        // Unit 1 feeds inputImageTexture2, unit 2 feeds inputImageTexture3 and unit 3 feeds
        // inputImageTexture4. Unit 0 stays with the base filter.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blackBoardTexture);
        GLES20.glUniform1i(texture2Location, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(texture3Location, 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, riseMapTexture);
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
     * Expects GL_TEXTURE1, GL_TEXTURE2 or GL_TEXTURE3. For example, GL_TEXTURE2 replaces the
     * overlay, and any other value is ignored.
     */
    public void setInputTexture(final int textureId, final int index) {
        switch (index) {
            case GLES20.GL_TEXTURE1:
                blackBoardTexture = textureId;
                break;
            case GLES20.GL_TEXTURE2:
                overlayTexture = textureId;
                break;
            case GLES20.GL_TEXTURE3:
                riseMapTexture = textureId;
                break;
        }
    }

}

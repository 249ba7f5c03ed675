/*
 * Draws with the shared vertex.glsl and a fragment shader named by the caller, adding any number
 * of extra textures loaded from resource ids. onInit loads each texture and looks up its sampler
 * uniform. onDrawPrepare then binds texture i to unit GL_TEXTURE1 + i on every draw. onInit must
 * run before drawing or setTexture, because both use the arrays it creates.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 多重纹理滤镜
 *
 */
public class MultiTextureFilter extends GlFilter {
    private int[] textureLocations;
    /**
     * Resource ids given at construction. They are loaded into textureIds only in onInit.
     */
    private int[] textureResIds;
    private int[] textureIds;
    private Resources resources;

    public MultiTextureFilter(Resources res, String shader, int[] textures) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset(shader, res));
        this.resources = res;
        this.textureResIds = textures;
    }

    public static MultiTextureFilter getInstance(Resources res, String shader, int[] textures) {
        return new MultiTextureFilter(res, shader, textures);
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        // Unit 0 is left to the base filter. For example, the first extra texture goes to
        // GL_TEXTURE1 with sampler value 1.
        for (int i = 0; i < textureLocations.length; ++i) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(textureLocations[i], i + 1);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        textureIds = new int[textureResIds.length];
        for (int i = 0; i < textureResIds.length; ++i) {
            textureIds[i] = AssetUtils.loadTexture(resources, textureResIds[i]);
        }
        textureLocations = new int[textureIds.length];
        for (int i = 0; i < textureLocations.length; ++i) {
            // Uniform names start at 2: slot 0 looks up inputImageTexture2 and slot 1 looks up
            // inputImageTexture3.
            textureLocations[i] = GLES20.glGetUniformLocation(program, "inputImageTexture" + (i + 2));
        }
    }

    /**
     * index is a texture-unit constant, not a slot number, so GL_TEXTURE2 replaces textureIds[1].
     * GL_TEXTURE0 gives slot -1 and throws ArrayIndexOutOfBoundsException.
     */
    public void setTexture(final int textureId, final int index) {
        textureIds[index - GLES20.GL_TEXTURE1] = textureId;
    }


}

/*
 * Draws one source texture through one GlFilter over the whole viewport. The filter's program is
 * built at the first draw, on the calling GL thread. The quad is counter-clockwise (it survives
 * GL_CULL_FACE) and its texture coordinates put the bitmap's first row at the top of the output.
 */
package cn.torvevan.animcamera.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import cn.torvevan.animcamera.filter.GlFilter;

public class FilterRenderer {
    /**
     * Triangle strip bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * A bitmap's top row is t = 0, so the top vertices take t = 0.
     */
    private static final float[] TEXTURE_COORDINATES = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] TEXTURE_COORDINATES_FLIPPED = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private GlFilter filter;
    private int texture;
    private FloatBuffer textureBuffer = floatBuffer(TEXTURE_COORDINATES);
    private final float[] mvpMatrix = new float[16];

    public FilterRenderer(Context context) {
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    /**
     * flipVertical draws the texture upside down (for sources whose first row is the bottom).
     */
    public void setTexture(int texture, boolean flipVertical) {
        this.texture = texture;
        textureBuffer = floatBuffer(flipVertical ? TEXTURE_COORDINATES_FLIPPED : TEXTURE_COORDINATES);
    }

    public void setSize(int width, int height) {
        filter.onOutputSizeChanged(width, height);
    }

    public void setMvpMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mvpMatrix, 0, 16);
    }

    public void draw() {
        filter.init();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filter.draw(texture, mvpMatrix, vertexBuffer, textureBuffer);
    }

    /**
     * Frees the filter's program and the source texture; the EGL context must still be current.
     */
    public void release() {
        if (filter != null) {
            filter.destroy();
        }
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}

/*
 * Base of every filter: one GLES 2 program built from a vertex and a fragment shader source. The
 * program is made on the GL thread by init() (onInit, then onInitialized). draw() binds the source
 * texture to unit 0 as inputImageTexture, lets the subclass upload its uniforms in onDrawPrepare and
 * draws the quad it is given. The set* helpers upload a uniform at once, so they belong inside
 * onDrawPrepare, while the program is in use.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GlFilter {
    private static final String TAG = "GlFilter";

    final String vertexShader;
    final String fragmentShader;
    protected int program;
    protected int width;
    protected int height;
    private int positionLocation;
    private int textureCoordinateLocation;
    private int inputImageTextureLocation;
    private int mvpMatrixLocation;
    private boolean initialized;

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Draws the input unchanged.
     */
    public GlFilter(Resources res) {
        this(AssetUtils.readShaderAsset("vertex.glsl", res), GPUImageFilter.NO_FILTER_FRAGMENT_SHADER);
    }

    public int getProgram() {
        return program;
    }

    /**
     * Builds the program once; must run on the thread whose EGL context is current.
     */
    public final void init() {
        if (initialized) return;
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
        program = createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputImageTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Called with the program in use and the input bound, right before the quad is drawn.
     */
    protected void onDrawPrepare() {
    }

    /**
     * Draws a 4-vertex triangle strip: vertices are x,y pairs, texture coordinates s,t pairs.
     */
    public void draw(int textureId, float[] mvpMatrix, FloatBuffer vertices, FloatBuffer textureCoordinates) {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureCoordinates.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputImageTextureLocation, 0);
        onDrawPrepare();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void destroy() {
        if (initialized) {
            GLES20.glDeleteProgram(program);
            initialized = false;
        }
    }

    protected void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    protected void setFloatVec2(int location, float[] value) {
        GLES20.glUniform2fv(location, 1, value, 0);
    }

    protected void setFloatVec3(int location, float[] value) {
        GLES20.glUniform3fv(location, 1, value, 0);
    }

    protected void setFloatVec4(int location, float[] value) {
        GLES20.glUniform4fv(location, 1, value, 0);
    }

    protected void setInteger(int location, int value) {
        GLES20.glUniform1i(location, value);
    }

    protected void setPoint(int location, PointF point) {
        GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
    }

    protected void setMatrix4(int location, float[] matrix) {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}

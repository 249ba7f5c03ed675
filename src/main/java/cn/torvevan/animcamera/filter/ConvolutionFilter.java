/*
 * Weighs each pixel's 3x3 neighbourhood with a kernel (GPUImage's 3x3 sampling shaders). The
 * neighbour offsets are one output pixel; the kernel is uploaded on each draw.
 */
package cn.torvevan.animcamera.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

public class ConvolutionFilter extends GlFilter {
    /**
     * Row by row, top row first; the identity kernel until setConvolutionMatrix.
     */
    private float[] convolutionMatrix = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};
    private int convolutionMatrixLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;

    public ConvolutionFilter() {
        super(GPUImage3x3TextureSamplingFilter.THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER,
                GPUImage3x3ConvolutionFilter.THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        convolutionMatrixLocation = GLES20.glGetUniformLocation(program, "convolutionMatrix");
        texelWidthLocation = GLES20.glGetUniformLocation(program, "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(program, "texelHeight");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloat(texelWidthLocation, 1f / width);
        setFloat(texelHeightLocation, 1f / height);
        GLES20.glUniformMatrix3fv(convolutionMatrixLocation, 1, false, convolutionMatrix, 0);
    }

    public void setConvolutionMatrix(float[] convolutionMatrix) {
        this.convolutionMatrix = convolutionMatrix;
    }
}

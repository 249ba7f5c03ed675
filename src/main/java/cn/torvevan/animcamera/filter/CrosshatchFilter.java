/*
 * Draws the image as black cross-hatching on white (GPUImage's crosshatch shader): darker areas get
 * more line directions.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;

/**
 * 交叉线阴影滤镜
 */
public class CrosshatchFilter extends GlFilter {
    private float crossHatchSpacing = 0.03f;
    private float lineWidth = 0.003f;
    private int crossHatchSpacingLocation;
    private int lineWidthLocation;

    public CrosshatchFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                GPUImageCrosshatchFilter.CROSSHATCH_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        crossHatchSpacingLocation = GLES20.glGetUniformLocation(program, "crossHatchSpacing");
        lineWidthLocation = GLES20.glGetUniformLocation(program, "lineWidth");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        // The spacing is never finer than one output pixel.
        setFloat(crossHatchSpacingLocation, Math.max(crossHatchSpacing, width > 0 ? 1f / width : 0f));
        setFloat(lineWidthLocation, lineWidth);
    }
}

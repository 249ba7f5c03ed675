/*
 * Oil-painting look (GPUImage's Kuwahara shader): each pixel takes the mean of the least varied of
 * its four neighbouring squares.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

/**
 * 油画滤镜
 */
public class KuwaharaFilter extends GlFilter {
    private int radius = 3;
    private int radiusLocation;

    public KuwaharaFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                GPUImageKuwaharaFilter.KUWAHARA_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        radiusLocation = GLES20.glGetUniformLocation(program, "radius");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setInteger(radiusLocation, radius);
    }
}

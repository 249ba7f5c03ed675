/*
 * Replaces each colour with its luminance (GPUImage's grayscale shader).
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * 灰度滤镜
 */
public class GrayscaleFilter extends GlFilter {
    public GrayscaleFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                GPUImageGrayscaleFilter.GRAYSCALE_FRAGMENT_SHADER);
    }
}

/*
 * Recolors the image into the CGA color space through cga_color_space.frag. It adds no uniforms or
 * state to the base filter.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * CGA color space filter
 *
 */

public class CgaFilter extends GlFilter {

    public CgaFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("cga_color_space.frag", res));
    }
}

/*
 * Inverts image colors through invert.frag with the shared vertex shader. It adds no uniforms or
 * state of its own.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 反相滤镜
 *
 */
public class InvertFilter extends GlFilter {
    public InvertFilter(final Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("invert.frag", res));
    }
}

/*
 * Shifts shadows, midtones and highlights separately (GPUImage's colour balance shader), keeping
 * the luminosity: cool shadows and warm highlights.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;

/**
 * 色彩平衡滤镜
 */
public class ColorBalanceFilter extends GlFilter {
    /**
     * Runs the colour balance shader through GlFilter with fixed shifts. onInit looks up four
     * uniforms after the base program is linked, and each draw uploads the three RGB shift vectors
     * and turns luminosity preservation on. The defaults add 0.15 blue to shadows, leave midtones
     * alone and add 0.15 red and 0.08 green to highlights.
     */
    private float[] shadows = {0f, 0f, 0.15f};
    private float[] midtones = {0f, 0f, 0f};
    private float[] highlights = {0.15f, 0.08f, 0f};
    private int shadowsLocation;
    private int midtonesLocation;
    private int highlightsLocation;
    private int preserveLuminosityLocation;

    public ColorBalanceFilter(Resources res) {
        // The shared vertex shader asset is paired with the library's fragment shader, so the
        // attribute and uniform names looked up in GlFilter must exist in that asset.
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                GPUImageColorBalanceFilter.GPU_IMAGE_COLOR_BALANCE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each lookup depends on the program linked by super.onInit, and the names must match the
        // fragment shader's uniforms.
        shadowsLocation = GLES20.glGetUniformLocation(program, "shadowsShift");
        midtonesLocation = GLES20.glGetUniformLocation(program, "midtonesShift");
        highlightsLocation = GLES20.glGetUniformLocation(program, "highlightsShift");
        preserveLuminosityLocation = GLES20.glGetUniformLocation(program, "preserveLuminosity");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloatVec3(shadowsLocation, shadows);
        setFloatVec3(midtonesLocation, midtones);
        setFloatVec3(highlightsLocation, highlights);
        // A value of 1 keeps each pixel's luminosity after the shift, so the cast changes hue
        // without brightening or darkening.
        setInteger(preserveLuminosityLocation, 1);
    }
}

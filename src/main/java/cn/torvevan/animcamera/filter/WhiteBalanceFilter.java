/*
 * Shifts the colour temperature and tint (GPUImage's white balance shader). The temperature is in
 * kelvin; 5000 K leaves the image unchanged, higher values warm it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * 白平衡滤镜
 */
public class WhiteBalanceFilter extends GlFilter {
    private float temperature = 7000f;
    private float tint = 0f;
    private int temperatureLocation;
    private int tintLocation;

    public WhiteBalanceFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                GPUImageWhiteBalanceFilter.WHITE_BALANCE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(program, "temperature");
        tintLocation = GLES20.glGetUniformLocation(program, "tint");
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        // Kelvin to the shader's mix factor, as GPUImage converts it.
        setFloat(temperatureLocation, temperature < 5000 ? 0.0004f * (temperature - 5000f)
                : 0.00006f * (temperature - 5000f));
        setFloat(tintLocation, tint / 100f);
    }
}

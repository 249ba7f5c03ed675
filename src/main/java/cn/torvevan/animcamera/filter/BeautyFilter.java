/*
 * Runs beauty.frag over the input and feeds it six uniforms on each draw. onInit resolves the
 * uniform locations, and onOutputSizeChanged derives the per-pixel step from the output size.
 * onDrawPrepare then uploads every value. The output size must be set before the first draw,
 * because the two size-derived arrays start out null.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

public class BeautyFilter extends GlFilter {

    private int singleStepOffsetLocation;
    private int paramsLocation;
    private int screenVecLocation;
    private int isPngLocation;
    private int brightnessLocation;
    private int filterTypeLocation;

    private float[] singleStepOffset;
    /**
     * Four shader parameters uploaded as a vec4. No setter touches them, so they stay at these
     * values, as do isPng, brightness and filterType.
     */
    private float[] params = new float[]{0.3f, 0.63f, 0.3f, 0.1f};
    private float[] screenVec;
    private int isPng = 1;
    private float brightness = 0f;
    private int filterType = 0;
    public BeautyFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("beauty.frag", res));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setFloatVec2(singleStepOffsetLocation, singleStepOffset);
        setFloatVec4(paramsLocation, params);
        setFloatVec2(screenVecLocation, screenVec);
        setInteger(isPngLocation, isPng);
        setFloat(brightnessLocation, brightness);
        setInteger(filterTypeLocation, filterType);
    }

    @Override
    public void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(program, "params");
        // The uniform names here differ from the field names (ScreenVec, ispng, bright) and must
        // match the shader exactly.
        screenVecLocation = GLES20.glGetUniformLocation(program, "ScreenVec");
        isPngLocation = GLES20.glGetUniformLocation(program, "ispng");
        brightnessLocation = GLES20.glGetUniformLocation(program, "bright");
        filterTypeLocation = GLES20.glGetUniformLocation(program, "filterType");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Both arrays hold one texel's size in texture coordinates. For example, 720x1280 gives
        // {1/720, 1/1280}, about {0.00139, 0.00078}.
        singleStepOffset = new float[]{1.0f / width, 1.0f / height};
        screenVec = new float[] {1.0f / width, 1.0f / height};
    }
}

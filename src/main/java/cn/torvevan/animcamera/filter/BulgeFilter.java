/*
 * Bulges the image around a center point through bulge_distortion.frag, with radius, scale, center
 * and aspect ratio as uniforms. onInit finds the locations, and onOutputSizeChanged derives the
 * aspect ratio from the output size. onDrawPrepare uploads all four on each draw. The setters only
 * store values, so changes show up at the next draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.AssetUtils;

/**
 * 鱼眼效果滤镜
 *
 */

public class BulgeFilter extends GlFilter {

    private int aspectRatioLocation;
    private int radiusLocation;
    private int scaleLocation;
    private int centerLocation;
    private float radius = 0.25f;
    /**
     * Height divided by width. It is 0 until onOutputSizeChanged runs.
     */
    private float aspectRatio;
    private float scale = 0.5f;
    private PointF center = new PointF(0.5f, 0.5f);

    public BulgeFilter(Resources res) {
        super(AssetUtils.readShaderAsset("vertex.glsl", res),
                AssetUtils.readShaderAsset("bulge_distortion.frag", res));
    }

    private void setAspectRatio(float aspect) {
        aspectRatio = aspect;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        setPoint(centerLocation, center);
        setFloat(scaleLocation, scale);
        setFloat(radiusLocation, radius);
        setFloat(aspectRatioLocation, aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(program, "scale");
        radiusLocation = GLES20.glGetUniformLocation(program, "radius");
        centerLocation = GLES20.glGetUniformLocation(program, "center");
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio");
    }

    @Override
    public void onInitialized() {
        // Passes the current values back through the setters. They only assign, so this leaves
        // every value as it was.
        super.onInitialized();
        setAspectRatio(aspectRatio);
        setRadius(radius);
        setScale(scale);
        setCenter(center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The cast avoids integer division. For example, width 1080 and height 1920 give 1.7778,
        // where integer division would give 1.
        aspectRatio = (float) height / width;
        setAspectRatio(aspectRatio);
        super.onOutputSizeChanged(width, height);
    }

    /**
     * Keeps the caller's PointF itself, not a copy, so later edits to that object move the bulge
     * on the next draw.
     */
    public void setCenter(PointF center) {
        this.center = center;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

}

/*
 * Embosses the image by handing ConvolutionFilter a 3x3 kernel scaled by intensity. The
 * constructor only stores intensity; onInitialized builds the kernel.
 */
package cn.torvevan.animcamera.filter;

/**
 *
 * 浮雕滤镜
 */
public class EmbossFilter extends ConvolutionFilter {
    private float intensity;

    public EmbossFilter() {
        this(1.0f);
    }

    public EmbossFilter(final float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(final float intensity) {
        this.intensity = intensity;
        // With intensity 1 the kernel rows are (-2, -1, 0), (-1, 1, 1) and (0, 1, 2). The center
        // weight stays 1 at any intensity.
        setConvolutionMatrix(new float[] {
                -2.0f * intensity, -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, 2.0f * intensity,
        });
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(this.intensity);
    }
}

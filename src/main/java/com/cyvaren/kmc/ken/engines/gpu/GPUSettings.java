package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Process-wide switches of the GPU detector.
 */
public class GPUSettings {
    private static final GPUSettings settings = new GPUSettings();

    /** Size of the processed frame relative to the preview. */
    public float scaleFactor = 0.5f;
    public boolean enableRgbSobel = true;
    public boolean enableGlobalAdaptiveThreshold = true;
    public boolean enableLocalAdaptiveThreshold = true;
    public boolean enableBarnsen = true;
    public boolean showProcessedImageAndBounds = false;

    public static GPUSettings getSettings() {
        return settings;
    }
}

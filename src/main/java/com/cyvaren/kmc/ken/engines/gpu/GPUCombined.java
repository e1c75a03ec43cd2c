/*
 * Rotates among GPU contour detectors, choosing one per frame from the methods enabled in
 * GPUSettings and keeping a weight for each. Each processTexture call refreshes the enabled flags,
 * lands on an enabled method, runs it on the grey or RGB texture, then raises or lowers that
 * method's weight depending on whether bounds were found. When a weight reaches zero it is reset
 * and the next method in enum order takes over.
 */
package com.cyvaren.kmc.ken.engines.gpu;

public class GPUCombined extends GPUImageProcessor {
    /**
     * Indexed by Method ordinal and sized up to GPU_End, which marks the end of the GPU methods;
     * refreshed from GPUSettings before every selection.
     */
    protected final boolean[] availableAlgorithms = new boolean[ImageProcessor.Method.GPU_End.ordinal()];

    protected final int[] algorithmWeights = new int[ImageProcessor.Method.GPU_End.ordinal()];
    /**
     * The minimum is both the starting weight and the value a method is reset to when it is
     * dropped; the maximum caps how much credit repeated successes can build up.
     */
    protected final int[] minAlgorithmWeights = new int[ImageProcessor.Method.GPU_End.ordinal()];
    protected final int[] maxAlgorithmWeights = new int[ImageProcessor.Method.GPU_End.ordinal()];

    /**
     * Persists across frames and changes only when its weight runs out or it is found disabled.
     */
    private ImageProcessor.Method currentAlgorithm = ImageProcessor.Method.GPU_RgbSobel;


    public GPUCombined() {
        minAlgorithmWeights[ImageProcessor.Method.GPU_RgbSobel.ordinal()] = 2;
        minAlgorithmWeights[ImageProcessor.Method.GPU_LocalAdaptiveThreshold.ordinal()] = 2;
        minAlgorithmWeights[ImageProcessor.Method.GPU_GlobalAdaptiveThreshold.ordinal()] = 1;
        minAlgorithmWeights[ImageProcessor.Method.GPU_Barnsen.ordinal()] = 1;

        maxAlgorithmWeights[ImageProcessor.Method.GPU_RgbSobel.ordinal()] = 10;
        maxAlgorithmWeights[ImageProcessor.Method.GPU_LocalAdaptiveThreshold.ordinal()] = 10;
        maxAlgorithmWeights[ImageProcessor.Method.GPU_GlobalAdaptiveThreshold.ordinal()] = 6;
        maxAlgorithmWeights[ImageProcessor.Method.GPU_Barnsen.ordinal()] = 4;

        // Every method starts at its minimum, so for example GPU_RgbSobel at 2 is dropped after
        // two consecutive failures (2 to 1, then 1 to 0).
        for (int i = ImageProcessor.Method.GPU_RgbSobel.ordinal(); i < ImageProcessor.Method.GPU_End.ordinal(); i++) {
            algorithmWeights[i] = minAlgorithmWeights[i];
        }
    }

    @Override
    public boolean isGrayScaleInputTextureRequired() {
        setupAvailableAlgorithms();
        setupCurrentAlgorithm();
        return currentAlgorithm != ImageProcessor.Method.GPU_RgbSobel;
    }

    @Override
    public boolean isRGBInputTextureRequired() {
        setupAvailableAlgorithms();
        setupCurrentAlgorithm();
        return currentAlgorithm == ImageProcessor.Method.GPU_RgbSobel;
    }

    /**
     * Success adds one to the weight and failure subtracts one. Example: GPU_Barnsen at weight 1
     * fails, drops to 0, is reset to 1, and the next ordinal becomes current, wrapping to
     * GPU_RgbSobel after the last one before GPU_End.
     */
    protected void markCurrentAlgorithmAsSuccessfull(boolean findGoodContours) {

        int newWeight = algorithmWeights[currentAlgorithm.ordinal()];

        if (findGoodContours) {
            newWeight++;
            // At the cap the increment is discarded, so the weight stays at its maximum.
            if (newWeight <= maxAlgorithmWeights[currentAlgorithm.ordinal()]) {
                algorithmWeights[currentAlgorithm.ordinal()] = newWeight;
            }
        } else {
            newWeight--;
            if (newWeight <= 0) {
                // Reset the weight and move on to the next algorithm
                newWeight = minAlgorithmWeights[currentAlgorithm.ordinal()];
                algorithmWeights[currentAlgorithm.ordinal()] = newWeight;

                int nextOrdinal = currentAlgorithm.ordinal() + 1;

                if (nextOrdinal >= ImageProcessor.Method.GPU_End.ordinal()) {
                    nextOrdinal = ImageProcessor.Method.GPU_RgbSobel.ordinal();
                }

                currentAlgorithm = ImageProcessor.Method.values()[nextOrdinal];
            } else {
                algorithmWeights[currentAlgorithm.ordinal()] = newWeight;
            }
        }
    }

    @Override
    public void processTexture(FramebufferTexture originalGreyTextureData, FramebufferTexture originalRGBTextureData) {
        setupAvailableAlgorithms();

        // Cleared before detection so the getBounds() check below sees null when this frame's
        // method found nothing; a method with no case in the switch also counts as a failure.
        mBounds = null;

        // When no method is enabled, nothing runs and no weight changes.
        if (setupCurrentAlgorithm()) {
            switch (currentAlgorithm) {
                case GPU_RgbSobel:
                    rgbSobelContourDetection(originalRGBTextureData);
                    break;
                case GPU_GlobalAdaptiveThreshold:
                    globalAdaptiveThresholdContourDetection(originalGreyTextureData);
                    break;
                case GPU_LocalAdaptiveThreshold:
                    localAdaptiveThresholdContourDetection(originalGreyTextureData);
                    break;
                case GPU_Barnsen:
                    barnsenContourDetection(originalGreyTextureData);
                    break;
                default:
                    break;
            }

            markCurrentAlgorithmAsSuccessfull(getBounds() != null);
        }
    }

    protected void setupAvailableAlgorithms() {
        availableAlgorithms[ImageProcessor.Method.GPU_RgbSobel.ordinal()]
                = GPUSettings.getSettings().enableRgbSobel;

        availableAlgorithms[ImageProcessor.Method.GPU_GlobalAdaptiveThreshold.ordinal()]
                = GPUSettings.getSettings().enableGlobalAdaptiveThreshold;

        availableAlgorithms[ImageProcessor.Method.GPU_LocalAdaptiveThreshold.ordinal()]
                = GPUSettings.getSettings().enableLocalAdaptiveThreshold;

        availableAlgorithms[ImageProcessor.Method.GPU_Barnsen.ordinal()]
                = GPUSettings.getSettings().enableBarnsen;
    }

    /**
     * Returns whether the current method is enabled after at most one pass over the GPU methods;
     * false means every method is disabled.
     */
    protected boolean setupCurrentAlgorithm() {

        // Advance cyclically until an enabled algorithm is found or all have been tried
        for (int i = ImageProcessor.Method.GPU_RgbSobel.ordinal(); !availableAlgorithms[currentAlgorithm.ordinal()] && i < ImageProcessor.Method.GPU_End.ordinal(); i++) {
            int nextOrdinal = currentAlgorithm.ordinal() + 1;

            if (nextOrdinal >= ImageProcessor.Method.GPU_End.ordinal()) {
                nextOrdinal = ImageProcessor.Method.GPU_RgbSobel.ordinal();
            }

            currentAlgorithm = ImageProcessor.Method.values()[nextOrdinal];
        }

        return availableAlgorithms[currentAlgorithm.ordinal()];
    }
}

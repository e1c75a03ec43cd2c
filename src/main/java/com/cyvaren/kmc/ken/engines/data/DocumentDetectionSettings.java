package com.cyvaren.kmc.ken.engines.data;

/**
 * Criteria for detecting a document: which engine finds the edges, how much of the frame the
 * target area leaves free, and below which share of the target the document is too small.
 */
public class DocumentDetectionSettings extends DetectionSettings {

    public enum EdgeDetection {
        GPU_BASED, ISG
    }

    private EdgeDetection edgeDetection = EdgeDetection.GPU_BASED;
    private double targetFramePaddingPercent = 10;
    private double longEdgeThreshold = 0.85;
    private double shortEdgeThreshold = 0.85;

    public EdgeDetection getEdgeDetection() {
        return edgeDetection;
    }

    public void setEdgeDetection(EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    /** Margin around the target area, in percent of each frame side. */
    public double getTargetFramePaddingPercent() {
        return targetFramePaddingPercent;
    }

    public void setTargetFramePaddingPercent(double targetFramePaddingPercent) {
        this.targetFramePaddingPercent = targetFramePaddingPercent;
    }

    public double getLongEdgeThreshold() {
        return longEdgeThreshold;
    }

    public void setLongEdgeThreshold(double longEdgeThreshold) {
        this.longEdgeThreshold = longEdgeThreshold;
    }

    public double getShortEdgeThreshold() {
        return shortEdgeThreshold;
    }

    public void setShortEdgeThreshold(double shortEdgeThreshold) {
        this.shortEdgeThreshold = shortEdgeThreshold;
    }
}

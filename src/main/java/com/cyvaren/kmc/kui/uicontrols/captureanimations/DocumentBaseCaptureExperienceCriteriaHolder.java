package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DetectionSettings;

/**
 * Capture criteria: the device must be within the pitch and roll thresholds (degrees, 0..45) and
 * steady for the stability threshold (0..100) before a picture is taken.
 */
public abstract class DocumentBaseCaptureExperienceCriteriaHolder {

    private int pitchThreshold = 7;
    private int rollThreshold = 7;
    private int stabilityThreshold = 95;

    public DocumentBaseCaptureExperienceCriteriaHolder() {
    }

    DocumentBaseCaptureExperienceCriteriaHolder(DocumentBaseCaptureExperienceCriteriaHolder other) {
        pitchThreshold = other.pitchThreshold;
        rollThreshold = other.rollThreshold;
        stabilityThreshold = other.stabilityThreshold;
    }

    public int getPitchThreshold() {
        return pitchThreshold;
    }

    public void setPitchThreshold(int pitchThreshold) {
        this.pitchThreshold = pitchThreshold;
    }

    public int getRollThreshold() {
        return rollThreshold;
    }

    public void setRollThreshold(int rollThreshold) {
        this.rollThreshold = rollThreshold;
    }

    public int getStabilityThreshold() {
        return stabilityThreshold;
    }

    public void setStabilityThreshold(int stabilityThreshold) {
        this.stabilityThreshold = stabilityThreshold;
    }

    /**
     * Settings handed to the document detector.
     */
    abstract DetectionSettings getDetectionSettings();
}

package com.cyvaren.kmc.ken.engines.data;

/**
 * Criteria for detecting a cheque.
 */
public class CheckDetectionSettings extends DetectionSettings {

    public CheckDetectionSettings() {
    }

    public CheckDetectionSettings(CheckDetectionSettings other) {
    }
}

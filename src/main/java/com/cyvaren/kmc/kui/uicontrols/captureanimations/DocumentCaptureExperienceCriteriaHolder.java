/*
 * Adds document detection settings to the base capture criteria. It hands them to the base class
 * through getDetectionSettings, so base logic works with the document settings without knowing
 * their type.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Capture criteria of a DocumentCaptureExperience.
 */
public class DocumentCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    private DocumentDetectionSettings documentDetectionSettings = new DocumentDetectionSettings();

    public DocumentCaptureExperienceCriteriaHolder() {
        super();
    }

    DocumentCaptureExperienceCriteriaHolder(DocumentCaptureExperienceCriteriaHolder other) {
        super(other);
        // Copies the reference, not the settings, so the copy and the original share one
        // DocumentDetectionSettings object and a change to its fields through either holder shows
        // in both.
        documentDetectionSettings = other.documentDetectionSettings;
    }

    @Override
    DetectionSettings getDetectionSettings() {
        return documentDetectionSettings;
    }

    public DocumentDetectionSettings getDocumentDetectionSettings() {
        return documentDetectionSettings;
    }

    public void setDocumentDetectionSettings(DocumentDetectionSettings documentDetectionSettings) {
        this.documentDetectionSettings = documentDetectionSettings;
    }
}

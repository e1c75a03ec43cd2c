package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Guides the user while an ImageCaptureView captures a document: frame colours, messages, and
 * automatic capture once the document is found and the device is level and steady.
 */
public class DocumentCaptureExperience extends DocumentBaseCaptureExperience {

    public DocumentCaptureExperience(ImageCaptureView view, DocumentCaptureExperienceCriteriaHolder criteria) {
        super(view, criteria);
    }

    public DocumentCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return (DocumentCaptureExperienceCriteriaHolder) criteria;
    }

    public void setCaptureCriteria(DocumentCaptureExperienceCriteriaHolder criteria) {
        applyCriteria(new DocumentCaptureExperienceCriteriaHolder(criteria));
    }
}

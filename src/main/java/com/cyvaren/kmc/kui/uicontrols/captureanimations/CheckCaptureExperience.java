package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

/**
 * Capture experience for cheques: as the document experience, with the cheque detector (when one
 * is injected) finding the cheque in the frames.
 */
public class CheckCaptureExperience extends DocumentBaseCaptureExperience {

    ICheckDetector checkDetector;

    public CheckCaptureExperience(ImageCaptureView view, CheckCaptureExperienceCriteriaHolder criteria) {
        super(view, criteria);
    }

    public CheckCaptureExperienceCriteriaHolder getCaptureCriteria() {
        return (CheckCaptureExperienceCriteriaHolder) criteria;
    }

    public void setCaptureCriteria(CheckCaptureExperienceCriteriaHolder criteria) {
        applyCriteria(new CheckCaptureExperienceCriteriaHolder(criteria));
    }

    @Override
    public void takePicture() {
        if (checkDetector != null) {
            view.setDetector(checkDetector);
        }
        super.takePicture();
    }
}

package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;

/**
 * Helper object that holds the properties set in a CheckDetectionSettings object
 *
 * @see com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings
 */
public class CheckCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {
    
    /**
     * Starts with default settings, so the getters return non-null until a caller sets null.
     */
    private CheckDetectionSettings checkDetectionSettings = new CheckDetectionSettings();
    
	public CheckCaptureExperienceCriteriaHolder() {
		super();
	}

	CheckCaptureExperienceCriteriaHolder(CheckCaptureExperienceCriteriaHolder checkCaptureExperienceCriteriaHolder) {
		super(checkCaptureExperienceCriteriaHolder);
		
		// Builds a new CheckDetectionSettings from the source's, so the two holders do not share
		// one settings object.
		setCheckDetectionSettings(new CheckDetectionSettings(checkCaptureExperienceCriteriaHolder
				.getCheckDetectionSettings()));
	}
	
	@Override
    DetectionSettings getDetectionSettings() {
	    return checkDetectionSettings;
	}

    /**
     * @return Known set of values set for the {@link CheckDetectionSettings}
     */
    public CheckDetectionSettings getCheckDetectionSettings() {
        return checkDetectionSettings;
    }

    /**
	 * @param checkDetectionSettings parameters that describe check detection criteria
	 */
	public void setCheckDetectionSettings(CheckDetectionSettings checkDetectionSettings) {
	    // Stores the reference as given, so later changes to the argument show here.
	    this.checkDetectionSettings = checkDetectionSettings;
	}
}

package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusController;
import com.cyvaren.mobile.sdk.focus.BasicFocusController;
import com.cyvaren.mobile.sdk.focus.DefaultFocusController;
import com.cyvaren.mobile.sdk.focus.DeviceFocusControllerMap;

import javax.inject.Provider;

/**
 * Binds each focus controller variant to FocusController by returning its argument unchanged. The
 * map method below picks a controller per device model.
 */
public class FocusModeMapModule {

    public FocusController provideScanSession(final ScanSession scanSession) {
        return scanSession;
    }

    public FocusController provideCaptureSession(final CaptureSession captureSession) {
        return captureSession;
    }

    public FocusController providePreviewSession(final PreviewSession previewSession) {
        return previewSession;
    }

    public FocusController provideImageProcessor2(final ImageProcessor2 imageProcessor2) {
        return imageProcessor2;
    }

    public FocusController provideFrameAnalyzer(final FrameAnalyzer frameAnalyzer) {
        return frameAnalyzer;
    }

    public FocusController provideDetector(final Detector detector) {
        return detector;
    }

    public FocusController provideBasicFocusController(final BasicFocusController basicFocusController) {
        return basicFocusController;
    }

	// Device models that use a specific focus controller
	public DeviceFocusControllerMap provideDeviceFocusControllerMap(final Provider<Detector> detectorProvider,
			final Provider<DefaultFocusController> defaultFocusControllerProvider,
			final Provider<ImageProcessor2> imageProcessor2Provider, final Provider<PreviewSession> previewSessionProvider) {
		// Values are Providers, so no controller is built while the map is filled; each one is
		// obtained when its entry's provider is called.
		final DeviceFocusControllerMap map = new DeviceFocusControllerMap();
		// Keys are exact device model strings. A model not listed has no entry in this map.
		map.put("SAMSUNG-SM-G900A", defaultFocusControllerProvider);
		map.put("SM-G900H", defaultFocusControllerProvider);
		map.put("SM-G900T", defaultFocusControllerProvider);
		map.put("HTC One max", imageProcessor2Provider);
		map.put("C6916", imageProcessor2Provider);
		map.put("c6806_GPe", previewSessionProvider);
		map.put("LG-D850", imageProcessor2Provider);
		map.put("XT1034", previewSessionProvider);
		map.put("B8000-F", previewSessionProvider);
		map.put("Nexus 7", detectorProvider);
		map.put("Nexus 9", detectorProvider);
		map.put("ASUS_Z00XS", detectorProvider);
		return map;
	}

	public FocusController provideDefaultFocusController(final DefaultFocusController defaultFocusController) {
		return defaultFocusController;
	}

	/**
	 * Returns DefaultFocusController, the same type that provideDefaultFocusController returns.
	 */
	public FocusController provideSecondaryFocusController(final DefaultFocusController defaultFocusController) {
		return defaultFocusController;
	}
}

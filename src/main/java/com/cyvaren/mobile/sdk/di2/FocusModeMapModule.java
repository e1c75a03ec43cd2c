/*
 * Supplies FocusModeStrategy bindings for the focus controllers in this package and builds the
 * per-model table of controller providers. The Picture and Video variants differ in the FocusMode
 * each subclass fixes. ScanSession, PreviewSession and FrameAnalyzer use CONTINUOUS_PICTURE, while
 * CaptureSession, ImageProcessor2 and Detector use CONTINUOUS_VIDEO. The Fallback pair extends
 * FocusStateController and the others extend ContinuousFocusController.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.focus.InfinityFocusController;
import com.cyvaren.mobile.sdk.focus.AutoFocusAdapter;
import com.cyvaren.mobile.sdk.focus.DeviceFocusMap;

import javax.inject.Provider;

/**
 * Binds each focus controller variant to FocusModeStrategy by returning its argument unchanged. The
 * map method below picks a controller per device model.
 */
public class FocusModeMapModule {

    public FocusModeStrategy toContinuousPictureFocus(final ScanSession scanSession) {
        return scanSession;
    }

    public FocusModeStrategy toContinuousVideoFocus(final CaptureSession captureSession) {
        return captureSession;
    }

    public FocusModeStrategy toContinuousPictureFallbackFocus(final PreviewSession previewSession) {
        return previewSession;
    }

    public FocusModeStrategy toContinuousVideoFallbackFocus(final ImageProcessor2 imageProcessor2) {
        return imageProcessor2;
    }

    public FocusModeStrategy toContinuousPictureSupportFocus(final FrameAnalyzer frameAnalyzer) {
        return frameAnalyzer;
    }

    public FocusModeStrategy toContinuousVideoSupportFocus(final Detector detector) {
        return detector;
    }

    /**
     * The default binding takes InfinityFocusController, while the map's default entries use
     * AutoFocusAdapter; these are separate bindings with different controller types.
     */
    public FocusModeStrategy toDefaultFocus(final InfinityFocusController basicFocusController) {
        return basicFocusController;
    }

	// Device models that use a specific focus controller
	public DeviceFocusMap buildFocusModeMap(final Provider<Detector> detectorProvider,
			final Provider<AutoFocusAdapter> defaultFocusControllerProvider,
			final Provider<ImageProcessor2> imageProcessor2Provider, final Provider<PreviewSession> previewSessionProvider) {
		// Entries hold providers rather than instances, so building the map calls no get() and
		// creates no controller.
		final DeviceFocusMap map = new DeviceFocusMap();
		// Twelve model keys go to four providers, three keys each: defaultFocusControllerProvider,
		// imageProcessor2Provider, previewSessionProvider and detectorProvider. No key repeats.
		// ScanSession, CaptureSession and FrameAnalyzer have no entries.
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

	/**
	 * Exposes AutoFocusAdapter, the same controller type that buildFocusModeMap assigns to the
	 * three defaultFocusControllerProvider keys.
	 */
	public FocusModeStrategy toAutoFocus(final AutoFocusAdapter defaultFocusController) {
		return defaultFocusController;
	}

	/**
	 * Returns AutoFocusAdapter, the same type that toAutoFocus returns.
	 */
	public FocusModeStrategy toFixedFocus(final AutoFocusAdapter defaultFocusController) {
		return defaultFocusController;
	}
}

/*
 * Fills the injectable fields of an existing PassportCaptureActivity. injectMembers rejects a null
 * target, applies the CaptureActivity injector for inherited members, then assigns the detector
 * and overlay from their providers. The activity's _detector and overlay fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk.overlay.PassportOverlay;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportCaptureActivity_MembersInjector implements MembersInjector<PassportCaptureActivity> {

	private final MembersInjector<CaptureActivity> captureActivityMembersInjector;

	private final Provider<IDocumentDetector> detectorProvider;

	private final Provider<PassportOverlay> overlayProvider;

	public PassportCaptureActivity_MembersInjector(
			MembersInjector<CaptureActivity> captureActivityMembersInjector,
			Provider<IDocumentDetector> detectorProvider,
			Provider<PassportOverlay> overlayProvider) {
		assert captureActivityMembersInjector != null;
		this.captureActivityMembersInjector = captureActivityMembersInjector;
		assert detectorProvider != null;
		this.detectorProvider = detectorProvider;
		assert overlayProvider != null;
		this.overlayProvider = overlayProvider;
	}

	public static MembersInjector<PassportCaptureActivity> create(
			MembersInjector<CaptureActivity> captureActivityMembersInjector,
			Provider<IDocumentDetector> detectorProvider,
			Provider<PassportOverlay> overlayProvider) {
		return new PassportCaptureActivity_MembersInjector(
			captureActivityMembersInjector, detectorProvider, overlayProvider);
	}

	@Override
	public void injectMembers(PassportCaptureActivity instance) {
		// An explicit check, because the asserts in the constructor may be disabled and do not
		// cover the target object.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited CaptureActivity members are injected before the passport-specific detector and
		// overlay.
		captureActivityMembersInjector.injectMembers(instance);
		instance._detector = detectorProvider.get();
		instance.overlay = overlayProvider.get();
	}

}

/*
 * Fills the injectable fields of a CheckCaptureExperience. The DocumentBaseCaptureExperience
 * injector runs on the instance first so that inherited fields are set, and then checkDetector is
 * assigned from its provider. create() is a static shortcut for the constructor.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.ICheckDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckCaptureExperience_MembersInjector implements
		MembersInjector<CheckCaptureExperience> {
	private final MembersInjector<DocumentBaseCaptureExperience> superMembersInjector;
	private final Provider<ICheckDetector> checkDetectorProvider;

	public CheckCaptureExperience_MembersInjector(
			MembersInjector<DocumentBaseCaptureExperience> superMembersInjector,
			Provider<ICheckDetector> checkDetectorProvider) {
		// These are only checked when assertions are enabled, so a null argument otherwise
		// surfaces as an exception later in injectMembers.
		assert superMembersInjector != null;
		this.superMembersInjector = superMembersInjector;
		assert checkDetectorProvider != null;
		this.checkDetectorProvider = checkDetectorProvider;
	}

	@Override
	public void injectMembers(CheckCaptureExperience instance) {
		// Rejects null before either injector touches anything, so a bad call never leaves an
		// instance half-filled.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		superMembersInjector.injectMembers(instance);
		// Takes a detector from the provider on each injection and writes the package-visible
		// field directly.
		instance.checkDetector = checkDetectorProvider.get();
	}

	public static MembersInjector<CheckCaptureExperience> create(
			MembersInjector<DocumentBaseCaptureExperience> superMembersInjector,
			Provider<ICheckDetector> checkDetectorProvider) {
		return new CheckCaptureExperience_MembersInjector(superMembersInjector,
				checkDetectorProvider);
	}
}

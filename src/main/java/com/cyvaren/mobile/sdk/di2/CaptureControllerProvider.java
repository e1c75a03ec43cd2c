/*
 * Builds a CaptureController from a CapturePreviewLayout and a LifeCycle by passing both to
 * CaptureSdkModule on every request. The two dependencies are pulled from their providers at call
 * time, not at construction. A null controller becomes NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture.CaptureController;
import com.cyvaren.mobile.sdk.lifecycle.LifeCycle;
import com.cyvaren.mobile.sdk.preview.CapturePreviewLayout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureControllerProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<CapturePreviewLayout> previewLayoutProvider;
	private final Provider<LifeCycle> lifeCycleProvider;

	public CaptureControllerProvider(
			final CaptureSdkModule module, final Provider<CapturePreviewLayout> previewLayoutProvider,
			final Provider<LifeCycle> lifeCycleProvider) {
		// Assertions are disabled by default, so a null module or provider slips through here and
		// only fails when provideCaptureController() runs.
		assert module != null;
		this.module = module;
		assert previewLayoutProvider != null;
		this.previewLayoutProvider = previewLayoutProvider;
		assert lifeCycleProvider != null;
		this.lifeCycleProvider = lifeCycleProvider;
	}

	@Override
	public Object get() {
		return provideCaptureController();
	}

	public CaptureController provideCaptureController() {
		// Java evaluates arguments left to right, so the preview layout provider is asked before
		// the lifecycle provider; if the first throws, the second is never asked.
		final CaptureController captureController = module.provideCaptureController(previewLayoutProvider.get(), lifeCycleProvider.get());
		if (captureController == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return captureController;
	}

	public static Factory<CaptureController> create(final CaptureSdkModule module, final Provider<CapturePreviewLayout> previewLayoutProvider,
			final Provider<LifeCycle> lifeCycleProvider) {
		return new CaptureControllerProvider(module, previewLayoutProvider, lifeCycleProvider);
	}
}

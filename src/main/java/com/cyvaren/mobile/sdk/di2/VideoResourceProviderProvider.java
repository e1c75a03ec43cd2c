/*
 * Exposes VideoResourceProvider as IVideoResourceProvider through CameraResourceModule. Each get()
 * fetches an instance, passes it through the module and rejects null. The class holds only its
 * module and provider.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoResourceProviderProvider implements Factory {
	private final CameraResourceModule module;
	private final Provider<VideoResourceProvider> videoResourceProvider;

	public VideoResourceProviderProvider(final CameraResourceModule cameraResourceModule, final Provider<VideoResourceProvider> videoResourceProvider) {
		// With assertions disabled, a null argument is stored silently and causes
		// NullPointerException on the first provideVideoResourceProvider() call.
		assert cameraResourceModule != null;
		module = cameraResourceModule;
		assert videoResourceProvider != null;
		this.videoResourceProvider = videoResourceProvider;
	}

	@Override
	public Object get() {
		return provideVideoResourceProvider();
	}

	public IVideoResourceProvider provideVideoResourceProvider() {
		// The module returns its argument unchanged, so the check below fires only when the
		// VideoResourceProvider provider yields null.
		final IVideoResourceProvider iVideoResourceProvider = module.provideVideoResourceProvider(videoResourceProvider.get());
		if (iVideoResourceProvider == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return iVideoResourceProvider;
	}

	public static Factory<IVideoResourceProvider> create(final CameraResourceModule cameraResourceModule, final Provider<VideoResourceProvider> videoResourceProvider) {
		return new VideoResourceProviderProvider(cameraResourceModule, videoResourceProvider);
	}
}

/*
 * Exposes FrameConverterImpl as FrameConverter through CaptureSdkModule. Each request fetches the
 * impl, passes it to the module and rejects a null result with NullPointerException. This class
 * keeps no converter between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.conversion.FrameConverterImpl;
import com.cyvaren.mobile.sdk.frame.FrameConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameConverterProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<FrameConverterImpl> frameConverterImplProvider;

	public FrameConverterProvider(final CaptureSdkModule captureSdkModule, final Provider<FrameConverterImpl> frameConverterImplProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert frameConverterImplProvider != null;
		this.frameConverterImplProvider = frameConverterImplProvider;
	}

	@Override
	public Object get() {
		return provideFrameConverter();
	}

	public FrameConverter provideFrameConverter() {
		// If the impl provider throws, the exception propagates from here unchanged, and the
		// module is never called.
		final FrameConverter frameConverter = module.provideFrameConverter(frameConverterImplProvider.get());
		if (frameConverter == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return frameConverter;
	}

	public static Factory<FrameConverter> create(final CaptureSdkModule captureSdkModule, final Provider<FrameConverterImpl> frameConverterImplProvider) {
		return new FrameConverterProvider(captureSdkModule, frameConverterImplProvider);
	}
}

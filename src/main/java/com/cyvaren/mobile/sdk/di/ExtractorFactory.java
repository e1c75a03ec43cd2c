/*
 * Dagger factory that supplies FieldsFileProvider. On each get it passes a freshly provided
 * FieldsFileResolver to ProvidersModule.provideFieldsFileProvider.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.fieldfiles.FieldsFileResolver;
import com.cyvaren.mobile.sdk.store.FieldsFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtractorFactory implements Factory<FieldsFileProvider> {
	private final ProvidersModule module;
	private final Provider<FieldsFileResolver> fileResolverProvider;

	public ExtractorFactory(ProvidersModule module, Provider<FieldsFileResolver> fileResolverProvider) {
		// Enforced only when assertions are on. Otherwise a null input is kept and the first get
		// throws a NullPointerException.
		assert module != null;
		this.module = module;
		assert fileResolverProvider != null;
		this.fileResolverProvider = fileResolverProvider;
	}

	@Override
	public FieldsFileProvider get() {
		return provideExtractor();
	}

	public static Factory<FieldsFileProvider> create(ProvidersModule module, Provider<FieldsFileResolver> fileResolverProvider) {
		return new ExtractorFactory(module, fileResolverProvider);
	}

	public FieldsFileProvider provideExtractor() {
		FieldsFileProvider fileProvider = module.provideFieldsFileProvider(fileResolverProvider.get());
		// The module must not return null, so a null result throws instead of being injected.
		if (fileProvider == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return fileProvider;
	}
}

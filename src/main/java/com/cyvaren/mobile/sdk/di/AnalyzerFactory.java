/*
 * Dagger factory for ClassificationConfigModelProvider. get hands a TimedConfigModelProvider and a
 * ConfigFileResolver to ProvidersModule.provideClassificationConfigModelProvider and rejects a
 * null result.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.fieldfiles.ConfigFileResolver;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;
import com.cyvaren.mobile.sdk.engine.TimedConfigModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a ClassificationConfigModelProvider from a TimedConfigModelProvider and a
 * ConfigFileResolver, each fetched fresh on every get.
 */
public final class AnalyzerFactory implements Factory<ClassificationConfigModelProvider> {
	private final ProvidersModule module;
	private final Provider<TimedConfigModelProvider> modelProvider;
	private final Provider<ConfigFileResolver> sourceProvider;

	public AnalyzerFactory(ProvidersModule module, Provider<TimedConfigModelProvider> modelProvider,
	                       Provider<ConfigFileResolver> sourceProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null argument is
		// stored and fails with a NullPointerException at the first get.
		assert module != null;
		this.module = module;
		assert modelProvider != null;
		this.modelProvider = modelProvider;
		assert sourceProvider != null;
		this.sourceProvider = sourceProvider;
	}

	@Override
	public ClassificationConfigModelProvider get() {
		return provideAnalyzer();
	}

	/**
	 * Static counterpart of the constructor, typed as the Factory interface.
	 */
	public static Factory<ClassificationConfigModelProvider> create(ProvidersModule module, Provider<TimedConfigModelProvider> modelProvider,
	                                                                Provider<ConfigFileResolver> sourceProvider) {
		return new AnalyzerFactory(module, modelProvider, sourceProvider);
	}

	public ClassificationConfigModelProvider provideAnalyzer() {
		// Arguments are evaluated left to right, so the model provider is resolved before the file
		// resolver. An exception from the first means the second is never asked.
		ClassificationConfigModelProvider configModelProvider = module.provideClassificationConfigModelProvider(modelProvider.get(),
		                                                                                                        sourceProvider.get());
		// Turns a null from the module into an immediate NullPointerException here rather than at
		// the consumer.
		if (configModelProvider == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return configModelProvider;
	}
}

/*
 * Dagger factory for DataFieldParser. Each get passes an AamvaDataFieldParser from its provider to
 * ProvidersModule.provideParserProvider.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.DataFieldParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderFactory implements Factory<DataFieldParser> {
	private final ProvidersModule module;
	private final Provider<AamvaDataFieldParser> providerParser;

	public ReaderFactory(ProvidersModule module, Provider<AamvaDataFieldParser> providerParser) {
		// Asserted only when assertions are enabled. Otherwise a null argument breaks the first
		// get.
		assert module != null;
		this.module = module;
		assert providerParser != null;
		this.providerParser = providerParser;
	}

	@Override
	public DataFieldParser get() {
		return provideReader();
	}

	public static Factory<DataFieldParser> create(ProvidersModule module, Provider<AamvaDataFieldParser> providerParser) {
		return new ReaderFactory(module, providerParser);
	}

	public DataFieldParser provideReader() {
		DataFieldParser parser = module.provideParserProvider(providerParser.get());
		// A null parser from the module is turned into a NullPointerException rather than
		// injected.
		if (parser == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return parser;
	}
}

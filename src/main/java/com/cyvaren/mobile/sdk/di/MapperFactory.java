/*
 * Dagger factory for SettingsMapper, built by ProvidersModule.provideMapper from a DataFieldFinder
 * fetched on each get.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapperFactory implements Factory<SettingsMapper> {
	private final ProvidersModule module;
	private final Provider<DataFieldFinder> providerFinder;

	public MapperFactory(ProvidersModule module, Provider<DataFieldFinder> providerFinder) {
		// Runs only with assertions enabled. Otherwise a null argument first fails inside
		// provideMapper.
		assert module != null;
		this.module = module;
		assert providerFinder != null;
		this.providerFinder = providerFinder;
	}

	@Override
	public SettingsMapper get() {
		return provideMapper();
	}

	public static Factory<SettingsMapper> create(ProvidersModule module, Provider<DataFieldFinder> providerFinder) {
		return new MapperFactory(module, providerFinder);
	}

	public SettingsMapper provideMapper() {
		SettingsMapper mapper = module.provideMapper(providerFinder.get());
		// Rejects a null mapper with a NullPointerException, so get never returns null.
		if (mapper == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return mapper;
	}
}

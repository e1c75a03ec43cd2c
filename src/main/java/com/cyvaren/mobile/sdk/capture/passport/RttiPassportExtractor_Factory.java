/*
 * Builds RttiPassportExtractor instances for Dagger. get() takes a ClientConfig from the provider
 * for the constructor, then runs the members injector on the new extractor before returning it.
 * Each call produces a new extractor.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.bus.ClientConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RttiPassportExtractor_Factory implements Factory<RttiPassportExtractor> {
	private final MembersInjector<RttiPassportExtractor> membersInjector;
	private final Provider<ClientConfig>			          helperProvider;

	public RttiPassportExtractor_Factory(MembersInjector<RttiPassportExtractor> paramsInjector,
			Provider<ClientConfig> pHelperProvider) {
		assert paramsInjector != null;
		membersInjector = paramsInjector;
		assert pHelperProvider != null;
		helperProvider = pHelperProvider;
	}

	public static Factory<RttiPassportExtractor> create(MembersInjector<RttiPassportExtractor> paramsInjector,
			Provider<ClientConfig> pHelperProvider) {
		return new RttiPassportExtractor_Factory(paramsInjector, pHelperProvider);
	}

	@Override
	public RttiPassportExtractor get() {
		// The config is fetched on every call, so the provider's scoping decides whether
		// extractors share one ClientConfig.
		RttiPassportExtractor instance = new RttiPassportExtractor(helperProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}
}

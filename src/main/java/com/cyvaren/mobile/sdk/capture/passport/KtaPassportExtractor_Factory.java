/*
 * Builds KtaPassportExtractor instances for Dagger. get() takes an EventHandler and a ClientConfig
 * from their providers and passes them to the constructor. It then runs the members injector on
 * the new object before returning it, so every call yields a new, fully injected extractor.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.extractor.EventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/** GENERATED CODE */
public final class KtaPassportExtractor_Factory implements Factory<KtaPassportExtractor> {

	private final MembersInjector<KtaPassportExtractor> membersInjector;

	private final Provider<EventHandler> clientProvider;

	private final Provider<ClientConfig> configProvider;

	public KtaPassportExtractor_Factory(MembersInjector<KtaPassportExtractor> membersInjector,
			Provider<EventHandler> clientProvider, Provider<ClientConfig> configProvider) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert configProvider != null;
		this.configProvider = configProvider;
	}

	public static Factory<KtaPassportExtractor> create(
			MembersInjector<KtaPassportExtractor> membersInjector,
			Provider<EventHandler> clientProvider, Provider<ClientConfig> configProvider) {
		return new KtaPassportExtractor_Factory(membersInjector, clientProvider, configProvider);
	}

	@Override
	public KtaPassportExtractor get() {
		// Construction must come first: member injection needs an existing object, so it can only
		// follow.
		KtaPassportExtractor instance =
				new KtaPassportExtractor(this.clientProvider.get(), this.configProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}

	
}

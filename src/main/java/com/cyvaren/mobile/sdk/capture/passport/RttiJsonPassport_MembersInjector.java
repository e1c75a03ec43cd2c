/*
 * Injects an RttiJsonPassport by first running the injector for its Passport supertype and then
 * assigning its fieldStore from a FieldStore provider. Both collaborators are fixed when the
 * injector is built, either directly or through create().
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RttiJsonPassport_MembersInjector implements MembersInjector<RttiJsonPassport> {
	private final MembersInjector<Passport>	supertypeInjector;
	private final Provider<FieldStore>		dependencyProvider;

	public RttiJsonPassport_MembersInjector(MembersInjector<Passport> pSupertypeInjector,
			Provider<FieldStore> pDependencyProvider) {
		assert pSupertypeInjector != null;
		supertypeInjector = pSupertypeInjector;
		assert pDependencyProvider != null;
		dependencyProvider = pDependencyProvider;
	}

	public static MembersInjector<RttiJsonPassport> create(MembersInjector<Passport> pSupertypeInjector,
			Provider<FieldStore> pDependencyProvider) {
		return new RttiJsonPassport_MembersInjector(pSupertypeInjector, pDependencyProvider);
	}

	@Override
	public void injectMembers(RttiJsonPassport pInstance) {
		if (pInstance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Passport's fields are injected first; fieldStore is assigned last, with a new provider
		// value on each call.
		supertypeInjector.injectMembers(pInstance);
		pInstance.fieldStore = dependencyProvider.get();
	}
}

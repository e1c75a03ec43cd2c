/*
 * Fills the injectable fields of an existing KtaJsonPassport. It first hands the object to the
 * Passport injector for inherited members, then sets fieldStore from a FieldStore provider. One
 * injector can be applied to many objects, and each call asks the provider again.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/** GENERATED CODE */
public final class KtaJsonPassport_MembersInjector implements MembersInjector<KtaJsonPassport> {

	private final MembersInjector<Passport> passportMembersInjector;

	private final Provider<FieldStore> jsonSupportProvider;

	public KtaJsonPassport_MembersInjector(
			MembersInjector<Passport> passportMembersInjector,
			Provider<FieldStore> jsonSupportProvider) {
		// Java assert statements only run when assertions are enabled at runtime.
		assert passportMembersInjector != null;
		this.passportMembersInjector = passportMembersInjector;
		assert jsonSupportProvider != null;
		this.jsonSupportProvider = jsonSupportProvider;
	}

	public static MembersInjector<KtaJsonPassport> create(
			MembersInjector<Passport> passportMembersInjector,
			Provider<FieldStore> jsonSupportProvider) {
		return new KtaJsonPassport_MembersInjector(
			passportMembersInjector, jsonSupportProvider);
	}

	@Override
	public void injectMembers(KtaJsonPassport instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Superclass members are filled first, so the Passport fields are in place before the
		// subclass field is set.
		passportMembersInjector.injectMembers(instance);
		instance.fieldStore = jsonSupportProvider.get();
	}

}

/*
 * Creates PassportParameters on demand: get() constructs a new instance on each call and fills its
 * injected fields through the members injector supplied at creation.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PassportParameters_Factory implements Factory<PassportParameters> {
	private final MembersInjector<PassportParameters> membersInjector;

	public PassportParameters_Factory(MembersInjector<PassportParameters> paramsInjector) {
		assert paramsInjector != null;
		membersInjector = paramsInjector;
	}

	public static Factory<PassportParameters> create(MembersInjector<PassportParameters> paramsInjector) {
		return new PassportParameters_Factory(paramsInjector);
	}

	@Override
	public PassportParameters get() {
		PassportParameters params = new PassportParameters();
		// Fields are filled before return, so callers never receive an uninjected instance.
		membersInjector.injectMembers(params);
		return params;
	}
}

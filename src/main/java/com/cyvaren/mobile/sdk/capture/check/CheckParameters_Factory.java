/*
 * Creates CheckParameters through its no-argument constructor and completes it with the members
 * injector, so each get call yields a new, injected instance.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CheckParameters_Factory implements Factory<CheckParameters> {
    private final MembersInjector<CheckParameters> checkParametersMembersInjector;

    public CheckParameters_Factory(MembersInjector<CheckParameters> checkParametersMembersInjector) {
        assert checkParametersMembersInjector != null;
        this.checkParametersMembersInjector = checkParametersMembersInjector;
    }

    public static Factory<CheckParameters> create(MembersInjector<CheckParameters> checkParametersMembersInjector) {
        return new CheckParameters_Factory(checkParametersMembersInjector);
    }

    @Override
    public CheckParameters get() {
        // The injector needs an existing instance, so construction comes first; returning before
        // injectMembers would leave the injected fields unset.
        CheckParameters instance = new CheckParameters();
        checkParametersMembersInjector.injectMembers(instance);
        return instance;
    }
}

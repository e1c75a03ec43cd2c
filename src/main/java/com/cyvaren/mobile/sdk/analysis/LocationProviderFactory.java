/*
 * Builds a LocationProvider in two steps: the constructor gets the Context from its provider, then
 * the members injector fills the remaining fields. Each get call yields a new, separately injected
 * instance; nothing is cached.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<LocationProvider> {
    private final MembersInjector<LocationProvider> membersInjector;
    private final Provider<Context> contextProvider;

    public LocationProviderFactory(MembersInjector<LocationProvider> membersInjector, Provider<Context> contextProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider fails later,
        // at the first get call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public LocationProvider get() {
        LocationProvider instance = new LocationProvider(contextProvider.get());
        // Injection follows construction, so the injected fields are still unset while the
        // LocationProvider constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LocationProvider> create(MembersInjector<LocationProvider> membersInjector, Provider<Context> contextProvider) {
        return new LocationProviderFactory(membersInjector, contextProvider);
    }
}

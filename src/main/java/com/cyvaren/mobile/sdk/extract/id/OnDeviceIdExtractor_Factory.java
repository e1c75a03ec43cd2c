/*
 * Dagger factory that builds an OnDeviceIdExtractor from the provided context and then injects its
 * extractorProvider field.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnDeviceIdExtractor_Factory implements Factory<OnDeviceIdExtractor> {
    private final Provider<Context> contextProvider;
    private final MembersInjector<OnDeviceIdExtractor> membersInjector;

    public OnDeviceIdExtractor_Factory(MembersInjector<OnDeviceIdExtractor> membersInjector, Provider<Context> contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public OnDeviceIdExtractor get() {
        // This single-argument constructor registers the injector's local project provider, so
        // extractors built here read projects through that provider rather than one passed in.
        OnDeviceIdExtractor instance = new OnDeviceIdExtractor(this.contextProvider.get());
        // Injection runs after construction, so resolveExtractor finds extractorProvider already
        // set and skips its own lookup.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OnDeviceIdExtractor> create(MembersInjector<OnDeviceIdExtractor> membersInjector, Provider<Context> contextProvider) {
        return new OnDeviceIdExtractor_Factory(membersInjector, contextProvider);
    }
}

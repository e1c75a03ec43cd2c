/*
 * Builds LocalProjectProvider instances for Dagger: each get takes a context from the provider,
 * runs the asset-reading constructor and then injects members.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalProjectProvider_Factory implements Factory<LocalProjectProvider> {
    private final Provider<Context> contextProvider;
    private final MembersInjector<LocalProjectProvider> membersInjector;

    public LocalProjectProvider_Factory(MembersInjector<LocalProjectProvider> membersInjector, Provider<Context> contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocalProjectProvider get() {
        // That constructor already injects through Injector, but the members injector runs after
        // it, so the instance keeps the bundle cache provider that comes from this factory's
        // injector.
        LocalProjectProvider instance = new LocalProjectProvider(this.contextProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LocalProjectProvider> create(MembersInjector<LocalProjectProvider> membersInjector, Provider<Context> contextProvider) {
        return new LocalProjectProvider_Factory(membersInjector, contextProvider);
    }
}

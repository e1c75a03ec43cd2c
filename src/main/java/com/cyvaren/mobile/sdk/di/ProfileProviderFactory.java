/*
 * Supplies a ProfileProvider by handing the DefaultProfileProvider from its provider to
 * ProvidersModule.provideProfileProvider. get() forwards to newInstance(), so each call repeats
 * the lookup and the module call.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extraction.ProfileProvider;
import com.cyvaren.mobile.sdk.engines.DefaultProfileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<DefaultProfileProvider> provider;

    public ProfileProviderFactory(ProvidersModule module, Provider<DefaultProfileProvider> provider) {
        // Checked only when assertions are enabled.
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    /**
     * Raw Factory instance widened to Factory<ProfileProvider> by unchecked conversion.
     */
    public static Factory<ProfileProvider> create(ProvidersModule module, Provider<DefaultProfileProvider> provider) {
        return new ProfileProviderFactory(module, provider);
    }

    public ProfileProvider newInstance() {
        ProfileProvider profileProvider = this.module.provideProfileProvider(this.provider.get());
        // A null from provideProfileProvider is turned into an immediate NullPointerException.
        if(profileProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return profileProvider;
        }
    }
}

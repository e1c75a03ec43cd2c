/*
 * Sets OnDeviceIdExtractor's extractorProvider field from a Dagger provider, fetching a value for
 * each instance injected.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnDeviceIdExtractor_MembersInjector implements MembersInjector<OnDeviceIdExtractor> {
    private final Provider<IdExtractorProvider> extractorProvider;

    public OnDeviceIdExtractor_MembersInjector(Provider<IdExtractorProvider> extractorProvider) {
        assert extractorProvider != null;
        this.extractorProvider = extractorProvider;
    }

    @Override
    public void injectMembers(OnDeviceIdExtractor instance) {
        // A null target fails at once with NullPointerException rather than on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Once this is set, resolveExtractor uses the value and does not query its injector.
        instance.extractorProvider = this.extractorProvider.get();
    }

    public static MembersInjector<OnDeviceIdExtractor> create(Provider<IdExtractorProvider> extractorProvider) {
        return new OnDeviceIdExtractor_MembersInjector(extractorProvider);
    }
}

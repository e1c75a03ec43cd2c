/*
 * Fills the injected field of a PassportExtractActivity. The ExtractActivity injector handles the
 * inherited fields first; then passportExtractor is set from its provider. Both the super injector
 * and the provider are fixed at construction.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportExtractActivity_MembersInjector implements MembersInjector<PassportExtractActivity> {
    private final MembersInjector<ExtractActivity<PassportExtractorResponse>> superInjector;
    private final Provider<PassportExtractor> passportExtractorProvider;

    public PassportExtractActivity_MembersInjector(MembersInjector<ExtractActivity<PassportExtractorResponse>> superInjector, Provider<PassportExtractor> passportExtractorProvider) {
        // Runs only when assertions are enabled; a null otherwise fails inside injectMembers.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert passportExtractorProvider != null;
        this.passportExtractorProvider = passportExtractorProvider;
    }

    @Override
    public void injectMembers(PassportExtractActivity instance) {
        // A null activity is rejected up front, before any injector or provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injector runs first. If it throws, passportExtractor stays unassigned
        // because the next line never runs.
        this.superInjector.injectMembers(instance);
        // The provider is asked once per injectMembers call, so injecting twice may replace the
        // field with whatever the provider returns the second time.
        instance.passportExtractor = this.passportExtractorProvider.get();
    }

    public static MembersInjector<PassportExtractActivity> create(MembersInjector<ExtractActivity<PassportExtractorResponse>> superInjector, Provider<PassportExtractor> passportExtractorProvider) {
        return new PassportExtractActivity_MembersInjector(superInjector, passportExtractorProvider);
    }
}

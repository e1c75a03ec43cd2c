/*
 * Fills the dependencies of a CheckExtractActivity. The base ExtractActivity injector runs first,
 * then the extractor field takes a value from its provider. Each provider is checked for null only
 * by assert statements, which the JVM skips unless assertions are enabled.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckExtractActivity_MembersInjector implements MembersInjector<CheckExtractActivity> {
    private final MembersInjector<ExtractActivity<CheckExtractorResponse>> supertypeInjector;
    private final Provider<CheckExtractor> extractorProvider;

    public CheckExtractActivity_MembersInjector(MembersInjector<ExtractActivity<CheckExtractorResponse>> supertypeInjector,
                                                 Provider<CheckExtractor> extractorProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert extractorProvider != null;
        this.extractorProvider = extractorProvider;
    }

    public static MembersInjector<CheckExtractActivity> create(MembersInjector<ExtractActivity<CheckExtractorResponse>> supertypeInjector,
            Provider<CheckExtractor> extractorProvider) {
        return new CheckExtractActivity_MembersInjector(supertypeInjector, extractorProvider);
    }

    @Override
    public void injectMembers(CheckExtractActivity instance) {
        // A null activity is rejected before the supertype injector or the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs before extractor is set, so the base class's fields are
        // filled first.
        supertypeInjector.injectMembers(instance);
        instance.extractor = this.extractorProvider.get();
    }
}

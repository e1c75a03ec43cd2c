/*
 * Provides a DocumentValidatorService by resolving a TimedValidationEngine and a separately bound
 * DocumentValidatorService, then passing both to ProvidersModule.provideValidatorWithDefault.
 * get() goes through newInstance(), so each call re-resolves both providers and calls the module
 * again.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;
import com.cyvaren.mobile.sdk.engine.TimedValidationEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentValidatorServiceFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<TimedValidationEngine> firstProvider;
    private final Provider<DocumentValidatorService> secondProvider;

    public DocumentValidatorServiceFactory(ProvidersModule module, Provider<TimedValidationEngine> firstProvider, Provider<DocumentValidatorService> secondProvider) {
        // All three checks are active only with assertions enabled; otherwise a null dependency
        // shows up as a NullPointerException in newInstance().
        assert module != null;

        this.module = module;
        assert firstProvider != null;

        this.firstProvider = firstProvider;
        assert secondProvider != null;

        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<DocumentValidatorService> create(ProvidersModule module, Provider<TimedValidationEngine> firstProvider, Provider<DocumentValidatorService> secondProvider) {
        return new DocumentValidatorServiceFactory(module, firstProvider, secondProvider);
    }

    public DocumentValidatorService newInstance() {
        // The timed engine is fetched first because arguments evaluate left to right; the module
        // result must be non-null or the check below throws.
        DocumentValidatorService documentValidatorService = this.module.provideValidatorWithDefault(this.firstProvider.get(), this.secondProvider.get());
        if(documentValidatorService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return documentValidatorService;
        }
    }
}

/*
 * Assembles an ExtractionRunnerService from a TimedExtractionEngine and another
 * ExtractionRunnerService binding, both handed to
 * ProvidersModule.provideExtractionRunnerWithDefault. Every get() calls newInstance(), which
 * requests both dependencies afresh and rejects a null module result.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;
import com.cyvaren.mobile.sdk.engine.TimedExtractionEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtractionRunnerServiceFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<TimedExtractionEngine> firstProvider;
    /**
     * Must resolve through a binding other than this factory's own output, or newInstance() would
     * end up requesting itself.
     */
    private final Provider<ExtractionRunnerService> secondProvider;

    public ExtractionRunnerServiceFactory(ProvidersModule module, Provider<TimedExtractionEngine> firstProvider, Provider<ExtractionRunnerService> secondProvider) {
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

    public ExtractionRunnerService newInstance() {
        // firstProvider.get() runs before secondProvider.get() under Java's left-to-right argument
        // order.
        ExtractionRunnerService extractionRunnerService = this.module.provideExtractionRunnerWithDefault(this.firstProvider.get(), this.secondProvider.get());
        if(extractionRunnerService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return extractionRunnerService;
        }
    }
    /**
     * Hands back the raw instance as Factory<ExtractionRunnerService> through an unchecked
     * conversion.
     */
    public static Factory<ExtractionRunnerService> create(ProvidersModule module, Provider<TimedExtractionEngine> firstProvider, Provider<ExtractionRunnerService> secondProvider) {
        return new ExtractionRunnerServiceFactory(module, firstProvider, secondProvider);
    }
}

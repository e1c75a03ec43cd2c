/*
 * Supplies a FrameAnalyzer by passing a ByteMeanCalculator from the provider to
 * AppModule.provideFrameAnalyzer. get() and provideFrameAnalyzer() follow the same path, and
 * neither stores the result.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.analysis.ByteMeanCalculator;
import com.cyvaren.mobile.sdk.frame.FrameAnalyzer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameAnalyzerFactory implements Factory<FrameAnalyzer> {
    private final AppModule module;

    /**
     * Queried once per provideFrameAnalyzer() call, so each analyzer is built from whatever the
     * provider returns at that moment.
     */
    private final Provider<ByteMeanCalculator> provider;

    public FrameAnalyzerFactory(AppModule module, Provider<ByteMeanCalculator> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<FrameAnalyzer> create(AppModule module,
            Provider<ByteMeanCalculator> provider) {    return new FrameAnalyzerFactory(module, provider);
    }

    @Override 
    public FrameAnalyzer get() {    return provideFrameAnalyzer();  }

    public FrameAnalyzer provideFrameAnalyzer() {
        FrameAnalyzer result = module.provideFrameAnalyzer(provider.get());
        // A null result fails fast with a NullPointerException, so callers need no null check.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}

/*
 * Routes an OutlineAnalyzer from the provider through AppModule.provideOutlineAnalyzer. The
 * module's return value, of the same type, is what get() and provideOutlineAnalyzer() hand back.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for a OutlineAnalyzer and returns the module's
 * OutlineAnalyzer, and nothing is reused between calls.
 */
public final class OutlineAnalyzerFactory implements Factory<OutlineAnalyzer> {
    private final AppModule module;

    /**
     * Its value is only the module's input; callers receive what the module returns, not
     * necessarily this provider's instance.
     */
    private final Provider<OutlineAnalyzer> provider;

    public OutlineAnalyzerFactory(AppModule module, Provider<OutlineAnalyzer> provider) {
        // The asserts check for null only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<OutlineAnalyzer> create(AppModule module, Provider<OutlineAnalyzer> provider) {
        return new OutlineAnalyzerFactory(module, provider);
    }

    @Override 
    public OutlineAnalyzer get() {    return provideOutlineAnalyzer();  }

    public OutlineAnalyzer provideOutlineAnalyzer() {
        OutlineAnalyzer result = module.provideOutlineAnalyzer(provider.get());
        // A null from the module raises a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}

/*
 * Dagger factory for SettingsStorage. Each get obtains a FieldSimilarityScorer, passes it to
 * ProvidersModule.provideStorage and rejects a null result.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<SettingsStorage> {
    private final ProvidersModule module;
    private final Provider<FieldSimilarityScorer> providerScorer;

    public ProcessorFactory(ProvidersModule module,
                        Provider<FieldSimilarityScorer> providerScorer) {
        // These checks apply only when assertions are enabled. Without them, a null shows up as a
        // NullPointerException at get.
        assert module != null;
        this.module = module;
        assert providerScorer != null;
        this.providerScorer = providerScorer;
    }

    @Override
    public SettingsStorage get() {
        return provideProcessor();
    }

    public static Factory<SettingsStorage> create(ProvidersModule module,
                                           Provider<FieldSimilarityScorer> providerScorer) {
        return new ProcessorFactory(module, providerScorer);
    }

    public SettingsStorage provideProcessor() {
        // The scorer provider is asked again on every call. Whether that yields a new scorer
        // depends on that provider's own scoping.
        SettingsStorage storage = module.provideStorage(providerScorer.get());
        if (storage == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return storage;
    }
}

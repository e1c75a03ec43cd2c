/*
 * Produces the IIdExtractor binding by resolving a TimedOnDeviceIdExtractor and a separately bound
 * IIdExtractor and passing both to ProvidersModule.provideMergedIdExtractor. Here the work sits in
 * getIdExtractor() rather than newInstance(), and get() simply forwards to it.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.engine.TimedOnDeviceIdExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdExtractorFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<TimedOnDeviceIdExtractor> firstProvider;
    /**
     * Must not be backed by this factory itself, since getIdExtractor() calls it on every request
     * and would recurse.
     */
    private final Provider<IIdExtractor> secondProvider;

    public IdExtractorFactory(ProvidersModule module, Provider<TimedOnDeviceIdExtractor> firstProvider, Provider<IIdExtractor> secondProvider) {
        assert module != null;

        this.module = module;
        assert firstProvider != null;

        this.firstProvider = firstProvider;
        assert secondProvider != null;

        this.secondProvider = secondProvider;
    }

    public IIdExtractor getIdExtractor() {
        // Left-to-right evaluation fetches the timed extractor before the second one; a null
        // result from the module throws below.
        IIdExtractor idExtractor = this.module.provideMergedIdExtractor(this.firstProvider.get(), this.secondProvider.get());
        if(idExtractor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return idExtractor;
        }
    }

    public static Factory<IIdExtractor> create(ProvidersModule module, Provider<TimedOnDeviceIdExtractor> firstProvider, Provider<IIdExtractor> secondProvider) {
        return new IdExtractorFactory(module, firstProvider, secondProvider);
    }

    @Override
    public Object get() {
        return this.getIdExtractor();
    }
}

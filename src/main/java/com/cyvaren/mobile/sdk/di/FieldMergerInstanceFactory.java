/*
 * Binds FieldMerger in the dependency graph, with get() returning Object from the raw Factory and
 * create() typing it as Factory<FieldMerger> by unchecked conversion.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.FieldMerger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a FieldMerger from a IdFieldMerger through provideLoader. The factory keeps no instance,
 * so every get() calls the module anew.
 */
public final class FieldMergerInstanceFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<IdFieldMerger> provider;

    public FieldMergerInstanceFactory(ProvidersModule module, Provider<IdFieldMerger> provider) {
        // Null checks here depend on assertions being enabled; with them off, a null module or
        // provider fails only inside newInstance().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<FieldMerger> create(ProvidersModule module, Provider<IdFieldMerger> provider) {
        return new FieldMergerInstanceFactory(module, provider);
    }

    public FieldMerger newInstance() {
        FieldMerger fieldMerger = this.module.provideLoader(this.provider.get());
        // provideLoader is treated as non-nullable, so a null result stops here with a
        // NullPointerException rather than reaching the caller.
        if(fieldMerger == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return fieldMerger;
        }
    }
}

/*
 * Turns a DefaultResolverSelector into a ResolverSelector. provideResultSerializer() takes it from
 * the provider and returns the result of AppModule.provideResolverSelector, which get() forwards.
 * The class keeps only its two constructor arguments.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.license.DefaultResolverSelector;
import com.cyvaren.mobile.sdk.jurisdiction.ResolverSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultSerializerFactory implements Factory<ResolverSelector> {
    private final AppModule module;

    private final Provider<DefaultResolverSelector> provider;

    public ResultSerializerFactory(AppModule module, Provider<DefaultResolverSelector> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static creation route that returns the instance typed as Factory<ResolverSelector>.
     */
    public static Factory<ResolverSelector> create(AppModule module,
            Provider<DefaultResolverSelector> provider) {    return new ResultSerializerFactory(module, provider);
    }

    @Override 
    public ResolverSelector get() {    return provideResultSerializer();  }

    public ResolverSelector provideResultSerializer() {
        ResolverSelector result = module.provideResolverSelector(provider.get());
        // A null from the module is refused with a NullPointerException, so callers always get a
        // ResolverSelector or an exception.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}

/*
 * Dagger factory that builds a LicenseDataBuilder from three injected providers. Each get asks
 * every provider for an instance again, so whether builders share a parser, selector or formatter
 * depends on how those providers are scoped.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.FormatProvider;
import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;
import com.cyvaren.mobile.sdk.jurisdiction.ResolverSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseDataBuilderFactory implements Factory<LicenseDataBuilder> {
    private final Provider<FormatProvider> parserProvider;

    private final Provider<ResolverSelector> resolverSelectorProvider;

    private final Provider<KeyResolver> dimensionFormatterProvider;

    public LicenseDataBuilderFactory(Provider<FormatProvider> parserProvider,
                                     Provider<ResolverSelector> resolverSelectorProvider,
                                     Provider<KeyResolver> dimensionFormatterProvider) {
        // These null checks run only when Java assertions are enabled; without them a null
        // provider fails only when createBuilder calls get on it.
        assert parserProvider != null;
        this.parserProvider = parserProvider;
        assert resolverSelectorProvider != null;
        this.resolverSelectorProvider = resolverSelectorProvider;
        assert dimensionFormatterProvider != null;
        this.dimensionFormatterProvider = dimensionFormatterProvider;
    }

    /**
     * Static entry point returning a new factory that wraps the given providers.
     */
    public static Factory<LicenseDataBuilder> create(Provider<FormatProvider> parserProvider,
                                                     Provider<ResolverSelector> resolverSelectorProvider,
                                                     Provider<KeyResolver> dimensionFormatterProvider) {
        return new LicenseDataBuilderFactory(parserProvider, resolverSelectorProvider, dimensionFormatterProvider);
    }

    @Override
    public LicenseDataBuilder get() {
        return createBuilder();
    }

    public LicenseDataBuilder createBuilder() {
        // Resolves the providers in constructor-argument order: parser, resolver selector, height
        // formatter.
        return new LicenseDataBuilder(parserProvider.get(), resolverSelectorProvider.get(), dimensionFormatterProvider.get());
    }
}

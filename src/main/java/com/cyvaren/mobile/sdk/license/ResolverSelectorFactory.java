/*
 * Dagger factory singleton returning a new DefaultResolverSelector on each get; the selector has
 * no fields, so every instance makes the same choices.
 */
package com.cyvaren.mobile.sdk.license;

import dagger.internal.Factory;

public enum ResolverSelectorFactory implements Factory<DefaultResolverSelector> {
    INSTANCE;

    public static Factory<DefaultResolverSelector> create() {
        return INSTANCE;
    }

    @Override
    public DefaultResolverSelector get() {
        return createSelector();
    }

    public DefaultResolverSelector createSelector() {
        return new DefaultResolverSelector();
    }
}

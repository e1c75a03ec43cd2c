/*
 * Single enum instance acting as a Dagger factory that returns a new BoundsStore on every get
 * call, with no shared state.
 */
package com.cyvaren.mobile.sdk.overlay;

import dagger.internal.Factory;

public enum ReviewStateFactory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return createBoundsStore();
    }

    public BoundsStore createBoundsStore() {
        return new BoundsStore();
    }

    public static Factory<BoundsStore> create() {
        return INSTANCE;
    }
}

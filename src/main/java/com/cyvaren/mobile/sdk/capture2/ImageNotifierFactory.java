/*
 * A single enum constant serves as the Dagger factory, and each get() call returns a newly
 * constructed ImageNotifier.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum ImageNotifierFactory implements Factory<ImageNotifier> {
    INSTANCE;

    public static Factory<ImageNotifier> create() {
        return INSTANCE;
    }

    @Override public ImageNotifier get() {
        return createInstance();
    }

    public ImageNotifier createInstance() {
        return new ImageNotifier();
    }
}

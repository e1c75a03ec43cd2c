/*
 * A single enum constant serves as the Dagger factory, and each get() builds a new ViewInvalidator
 * with its own main-thread handler.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum  ViewInvalidatorFactory implements Factory<ViewInvalidator> {
    INSTANCE;

    public static Factory<ViewInvalidator> create() {
        return INSTANCE;
    }

    @Override public ViewInvalidator get() {
        return createInstance();
    }

    public ViewInvalidator createInstance() {
        return new ViewInvalidator();
    }
}

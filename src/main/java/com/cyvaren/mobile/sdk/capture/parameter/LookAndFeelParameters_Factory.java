/*
 * Single-constant enum factory for Dagger: each get() call returns a new LookAndFeelParameters
 * with its default field values.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum LookAndFeelParameters_Factory implements Factory<LookAndFeelParameters> {
    INSTANCE;

    public static Factory<LookAndFeelParameters> create() {
        return INSTANCE;
    }

    @Override
    public LookAndFeelParameters get() {
        return new LookAndFeelParameters();
    }

}

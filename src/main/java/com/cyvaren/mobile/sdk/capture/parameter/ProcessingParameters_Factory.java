/*
 * Single-constant enum factory for Dagger: each get() call returns a new ProcessingParameters with
 * its default field values.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum ProcessingParameters_Factory implements Factory<ProcessingParameters> {
    INSTANCE;

    public static Factory<ProcessingParameters> create() {
        return INSTANCE;
    }

    @Override
    public ProcessingParameters get() {
        return new ProcessingParameters();
    }

}

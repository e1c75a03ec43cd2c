/*
 * Single-constant enum factory for Dagger: each get() call returns a new, default-valued
 * ExtractionParameters rather than a shared instance.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public enum ExtractionParameters_Factory implements Factory<ExtractionParameters> {
	INSTANCE;

	public static Factory<ExtractionParameters> create() {
        return INSTANCE;
    }

	@Override
    public ExtractionParameters get() {
        return new ExtractionParameters();
    }

}

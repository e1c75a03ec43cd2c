/*
 * A single enum constant serves as the Dagger factory, and each get() call returns a newly built
 * FileStore.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum FrameProcessorFactory implements Factory<FileStore> {
    INSTANCE;

    public static Factory<FileStore> create() {
        return INSTANCE;
    }

    @Override public FileStore get() {
        return createInstance();
    }

    public FileStore createInstance() {
        return new FileStore();
    }
}

/*
 * A single enum constant serves as the Dagger factory, and each get() returns a newly built
 * Tracker.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum TrackerFactory implements Factory<Tracker> {
    INSTANCE;

    public static Factory<Tracker> create() {
        return INSTANCE;
    }

    @Override public Tracker get() {
        return createInstance();
    }

    public Tracker createInstance() {
        return new Tracker();
    }
}

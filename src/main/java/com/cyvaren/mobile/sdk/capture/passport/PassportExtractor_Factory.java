/*
 * Creates a PassportExtractor with its no-argument constructor, then lets the members injector
 * fill its fields before returning it. Every get() constructs a new object, so instances are never
 * shared by this factory.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PassportExtractor_Factory implements Factory<PassportExtractor> {
    private final MembersInjector<PassportExtractor> membersInjector;

    public PassportExtractor_Factory(MembersInjector<PassportExtractor> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PassportExtractor get() {
        PassportExtractor instance = new PassportExtractor();
        // Injection happens before the object is returned, so no caller receives an extractor with
        // unset fields unless the injector throws.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PassportExtractor> create(MembersInjector<PassportExtractor> membersInjector) {
        return new PassportExtractor_Factory(membersInjector);
    }
}

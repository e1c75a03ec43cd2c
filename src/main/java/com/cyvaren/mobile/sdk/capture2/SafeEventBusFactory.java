/*
 * Dagger factory that builds a new SafeEventBus on every get() and then runs the members injector
 * on it.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SafeEventBusFactory implements Factory<SafeEventBus> {
    private final MembersInjector<SafeEventBus> membersInjector;

    public SafeEventBusFactory(MembersInjector<SafeEventBus> membersInjector) {
        // This is checked only when assertions are enabled; otherwise a null injector fails at the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override public SafeEventBus get() {
        return createInstance();
    }

    public static Factory<SafeEventBus> create(MembersInjector<SafeEventBus> membersInjector) {
        return new SafeEventBusFactory(membersInjector);
    }

    public SafeEventBus createInstance() {
        SafeEventBus instance = new SafeEventBus();

        membersInjector.injectMembers(instance);

        return instance;
    }
}

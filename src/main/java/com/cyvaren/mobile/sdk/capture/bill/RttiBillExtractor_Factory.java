/*
 * Builds RttiBillExtractor objects for Dagger: each get() call takes a ClientConfig from its
 * provider, passes it to the constructor, and then runs the members injector on the new object.
 * Nothing is cached, so every call returns a new extractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.bus.ClientConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RttiBillExtractor_Factory implements Factory<RttiBillExtractor> {
    private final MembersInjector<RttiBillExtractor> membersInjector;
    private final Provider<ClientConfig> clientConfigProvider;

    public RttiBillExtractor_Factory(
            MembersInjector<RttiBillExtractor> membersInjector,
            Provider<ClientConfig> clientConfigProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert clientConfigProvider != null;
        this.clientConfigProvider = clientConfigProvider;
    }

    @Override
    public RttiBillExtractor get() {
        RttiBillExtractor instance = new RttiBillExtractor(clientConfigProvider.get());
        // The members injector runs after construction, so fields it assigns are still unset while
        // the constructor body runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RttiBillExtractor> create(
            MembersInjector<RttiBillExtractor> membersInjector,
            Provider<ClientConfig> clientConfigProvider) {
        return new RttiBillExtractor_Factory(membersInjector, clientConfigProvider);
    }
}

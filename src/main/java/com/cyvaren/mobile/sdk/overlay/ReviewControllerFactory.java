/*
 * Supplies a new ControlPanel each time Dagger asks for one through get, which delegates to
 * createCaptureConfig; the static create method is the entry point for wiring it with a members
 * injector and a Context provider.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.ControlPanel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ControlPanel from the provided Context and then injects its members. Injected fields
 * are still unset while the ControlPanel constructor runs.
 */
public final class ReviewControllerFactory implements Factory {
    private final MembersInjector<ControlPanel> membersInjector;
    private final Provider<Context> contextProvider;

    public ReviewControllerFactory(MembersInjector<ControlPanel> membersInjector, Provider<Context> contextProvider) {
        // These checks only fire with Java assertions enabled; without them a null argument is
        // kept and surfaces as an exception in createCaptureConfig.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createCaptureConfig();
    }

    public ControlPanel createCaptureConfig() {
        // No instance is cached, so two get calls yield two separate ControlPanel objects.
        ControlPanel instance = new ControlPanel(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ControlPanel> create(MembersInjector<ControlPanel> membersInjector, Provider<Context> contextProvider) {
        return new ReviewControllerFactory(membersInjector, contextProvider);
    }
}

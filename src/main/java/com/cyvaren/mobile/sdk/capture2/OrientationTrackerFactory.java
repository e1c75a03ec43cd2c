/*
 * Dagger factory that builds a new OrientationTracker on each get(). It takes a context, window
 * manager and event bus from their providers and calls the constructor, which registers the
 * tracker on that bus. It then runs the members injector on the finished instance.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.content.Context;
import android.view.WindowManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.EventBus2;

public final class OrientationTrackerFactory implements Factory<OrientationTracker> {
    private final Provider<Context> context;
    private final Provider<EventBus2> bus;
    private final MembersInjector<OrientationTracker> membersInjector;
    private final Provider<WindowManager> windowManager;

    public OrientationTrackerFactory(MembersInjector<OrientationTracker> membersInjector, Provider<Context> context, Provider<WindowManager> windowManager, Provider<EventBus2> bus) {
        // These assertions run only when assertions are enabled; otherwise a null provider fails
        // later, on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert context != null;
        this.context = context;
        assert windowManager != null;
        this.windowManager = windowManager;
        assert bus != null;
        this.bus = bus;
    }

    @Override public OrientationTracker get() {
        return createInstance();
    }

    public static Factory<OrientationTracker> create(MembersInjector<OrientationTracker> membersInjector, Provider<Context> context, Provider<WindowManager> windowManager, Provider<EventBus2> bus) {
        return new OrientationTrackerFactory(membersInjector, context, windowManager, bus);
    }

    public OrientationTracker createInstance() {
        OrientationTracker instance = new OrientationTracker(context.get(), windowManager.get(), bus.get());

        // Member injection runs after construction, so injected fields are still unset while the
        // constructor registers on the bus.
        membersInjector.injectMembers(instance);

        return instance;
    }
}

/*
 * Derives an EventHandler from an EventSource. Each get() obtains the source from the provider and
 * lets AppModule.provideEventHandler build the handler, with no state beyond the two constructor
 * arguments.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.events.EventHandler;
import com.cyvaren.mobile.sdk.events.EventSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventHandlerFactory implements Factory<EventHandler> {
    private final AppModule module;

    private final Provider<EventSource> provider;

    public EventHandlerFactory(AppModule module, Provider<EventSource> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Same as calling the constructor, but the result is typed as Factory<EventHandler>.
     */
    public static Factory<EventHandler> create(AppModule module, Provider<EventSource> provider) {
        return new EventHandlerFactory(module, provider);
    }

    @Override 
    public EventHandler get() {    return provideEventHandler();  }

    public EventHandler provideEventHandler() {
        EventHandler result = module.provideEventHandler(provider.get());
        // A null from the module triggers a NullPointerException rather than reaching callers.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}

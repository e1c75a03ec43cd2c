/*
 * Contract for posting event objects and for registering and unregistering objects with a bus.
 */
package com.cyvaren.mobile.sdk.bus;

public interface EventBus2 {
    void post(Object event);

    void register(Object object);

    void unregister(Object object);
}

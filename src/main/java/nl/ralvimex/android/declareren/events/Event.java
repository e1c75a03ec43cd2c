/*
 * Base event; post publishes this instance on the default EventBus, where subscribers match by its
 * runtime class.
 */
package nl.ralvimex.android.declareren.events;

import org.greenrobot.eventbus.EventBus;

public class Event {

    public void post() {
        EventBus.getDefault().post(this);
    }
}

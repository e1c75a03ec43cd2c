/*
 * Forwards log events from an Otto bus to Log2, choosing the Log2 method by the event's level.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.event.LogEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class LogBusSubscriber {
    private final Bus bus;

    public LogBusSubscriber(final Bus bus) {
        this.bus = bus;
        // Registering in the constructor means events reach this subscriber as soon as it is
        // built.
        this.bus.register(this);
    }

    /**
     * DEBUG, VERBOSE and any other level go to Log2.debug; only ERROR passes the throwable on,
     * through Log2.error.
     */
    @Subscribe public void onLogEvent(final LogEvent event) {
        switch (event.level) {
            case DEBUG:
                Log2.debug(event.tag, event.message);
                break;
            case ERROR:
                Log2.error(event.tag, event.message, event.throwable);
                break;
            case VERBOSE:
            default:
                Log2.debug(event.tag, event.message);
                break;
        }
    }
}

/*
 * Otto bus that accepts calls from any thread. Every runtime exception thrown while posting,
 * registering or unregistering leaves as a KmcRuntimeException.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class SafeEventBus extends Bus implements EventBus2 {
    public SafeEventBus() {
        super(ThreadEnforcer.ANY);
    }

    /**
     * Walks the cause chain as long as each cause is a RuntimeException. The first
     * KmcRuntimeException found is rethrown unchanged; otherwise the deepest runtime exception
     * reached is wrapped. For example, an IllegalStateException caused by a NullPointerException
     * becomes KMC_GN_UNKNOWN_ERROR wrapping the NullPointerException.
     */
    private void rethrow(RuntimeException e) {
        if (e == null) {
            return;
        }

        if (e instanceof KmcRuntimeException) {
            throw e;
        }

        rethrow(e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : null);

        throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
    }

    @Override public void post(Object object) {
        try {
            super.post(object);
        } catch (RuntimeException e) {
            rethrow(e);
        }
    }

    @Override public void register(Object object) {
        try {
            super.register(object);
        } catch (RuntimeException e) {
            rethrow(e);
        }
    }

    @Override public void unregister(Object object) {
        try {
            super.unregister(object);
        } catch (RuntimeException e) {
            rethrow(e);
        }
    }
}

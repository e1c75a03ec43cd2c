/*
 * Holds a single stability integer with its source; the value is fixed at construction and read
 * back through getStability.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * {@code EventObject} implementation for the {@code StabilityDelay}
 * event.
 * 
 */
public class StabilityDelayEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private int stability;

    /**
     * EventObject's constructor throws on a null source.
     */
    public StabilityDelayEvent(Object source, int stability) {
        super(source);
        this.stability = stability;
    }

    public final int getStability() {
        return stability;
    }
}

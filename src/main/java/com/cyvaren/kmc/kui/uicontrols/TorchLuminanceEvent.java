package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * {@code EventObject} that contains the torch's luminance and the state of the torch: ON or OFF.
 *
 * 
 */
public class TorchLuminanceEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private int luminance;

    private boolean belowThreshold;

    private boolean torchOn;

    /**
     * The three values are stored independently; nothing here ties belowThreshold or torchOn to
     * luminance, so whatever combination the caller passes is reported.
     */
    public TorchLuminanceEvent(Object source, int luminance, boolean belowThreshold, boolean torchOn) {
        super(source);
        this.luminance = luminance;
        this.belowThreshold = belowThreshold;
        this.torchOn = torchOn;
    }

    public final int getLuminance() {
        return luminance;
    }

    public final boolean isBelowThreshold() {
        return belowThreshold;
    }

    public final boolean isTorchOn() {
        return torchOn;
    }
}

/*
 * Holds one PageDetectMode, fixed at construction; nothing rejects a null mode.
 */
package com.cyvaren.mobile.sdk.event;

import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;

/**
 * Changes the page detection mode.
 */
public class DetectModeEvent {
    public final PageDetectMode mode;

    public DetectModeEvent(PageDetectMode mode) {
        this.mode = mode;
    }
}

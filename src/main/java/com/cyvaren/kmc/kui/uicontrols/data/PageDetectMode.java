package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * When page detection runs on the preview frames: never, on every frame, or only while the other
 * capture criteria are met.
 */
public enum PageDetectMode {
    OFF, CONTINUOUS, AUTOMATIC
}

package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * Flash setting of the capture camera.
 */
public enum Flash {
    OFF, ON, AUTO
}

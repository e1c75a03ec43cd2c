package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * Guiding line drawn over the preview.
 */
public enum GuidingLine {
    OFF, PORTRAIT, LANDSCAPE
}

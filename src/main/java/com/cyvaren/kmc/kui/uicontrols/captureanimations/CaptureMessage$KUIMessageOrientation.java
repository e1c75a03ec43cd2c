package com.cyvaren.kmc.kui.uicontrols.captureanimations;

/**
 * Names must match TextOverlay$Orientation; CaptureMessage converts by name.
 */
public enum CaptureMessage$KUIMessageOrientation
{
	PORTRAIT,
	LANDSCAPE,
	REVERSEPORTRAIT,
	REVERSELANDSCAPE,
	UNKNOWN
}

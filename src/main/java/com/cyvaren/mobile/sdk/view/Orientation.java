package com.cyvaren.mobile.sdk.view;

/**
 * Orientation of the overlay.
 */
public enum Orientation {
   /**
    * UNKNOWN is the orientation a new TextOverlay starts with.
    */
   PORTRAIT, LANDSCAPE, REVERSEPORTRAIT, REVERSELANDSCAPE, UNKNOWN
}

package com.cyvaren.mobile.sdk.view;

/**
 * Listener interface for displaying text message on normal overlay.
 */
public interface MessageListener {
   /**
    * Called with the text to display on the normal overlay.
    */
   void showMessage(String aMsg);
}

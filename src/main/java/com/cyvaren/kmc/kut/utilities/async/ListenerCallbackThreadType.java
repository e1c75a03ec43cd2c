package com.cyvaren.kmc.kut.utilities.async;

/**
 * Thread on which listener callbacks are delivered.
 */
public enum ListenerCallbackThreadType {
    UI_THREAD, BACKGROUND_THREAD
}

/*
 * Callback receiving each session state change the front office server reports.
 */
package com.cyvaren.kmc.klo.logistics;

public interface KfsSessionStateEventListener {
    void kfsSessionStateChanged(KfsSessionStateEvent event);
}

/*
 * Callback the front office server calls with each document type result.
 */
package com.cyvaren.kmc.klo.logistics;

public interface KfsDocTypeResultEventListener {
    void kfsDocumentTypeResultReady(KfsDocTypeResultEvent event);
}

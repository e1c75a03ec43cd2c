package com.cyvaren.mobile.sdk.extractor;

/**
 * Runs the callbacks of a KTA extraction, e.g. on the thread that should see them.
 */
public interface EventHandler {
    void post(Runnable callback);
}

/*
 * Callback that VideoCamera's onCompletion calls when media playback finishes.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

public interface CompletionListener {
    void onPlaybackEnded();
}

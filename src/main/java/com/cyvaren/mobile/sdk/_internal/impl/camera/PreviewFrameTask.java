/*
 * Delivers video frames to a preview callback on the owning VideoCamera's handler thread.
 * requestPreviewFrame sets the callback and recycle buffer, then storeFrame posts the owner's
 * frameTask. When run executes, it takes the player's current frame, converts it to NV21 and
 * passes it to the callback.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.camera.PreviewCallback;

class PreviewFrameTask implements Runnable {
    PreviewCallback callback;
    byte[] frameBuffer = null;
    final VideoCamera owner;

    PreviewFrameTask(VideoCamera videoCamera) {
        this.owner = videoCamera;
        frameBuffer = null;
        callback = null;
    }

    public void setCallback(PreviewCallback previewCallback) {
        callback = previewCallback;
    }

    public synchronized void storeFrame(byte[] recycleBuffer) {
        frameBuffer = recycleBuffer;
        owner.handler.post(owner.frameTask);
    }

    public PreviewCallback getCallback() {
        return callback;
    }

    @Override
    public void run() {
        PreviewCallback caller = getCallback();
        if (caller != null) {
            Bitmap bitmap = owner.getCurrentFrame();
            byte[] frameBytes = owner.getFrameBytes(bitmap);
            if (frameBytes != null) {
                if (frameBuffer != null) {
                    // The recycle buffer must hold at least width*height*3/2 bytes (640x480 needs
                    // 460800) or arraycopy throws; the callback still receives the new array.
                    System.arraycopy(frameBytes, 0, frameBuffer, 0, frameBytes.length);
                }
                caller.onPreviewFrame(frameBytes, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }
}

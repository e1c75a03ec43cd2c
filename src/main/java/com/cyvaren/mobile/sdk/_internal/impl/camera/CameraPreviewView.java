package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the camera shows its preview on; its holder is handed to the camera before the
 * preview starts.
 */
public class CameraPreviewView extends SurfaceView {
    public CameraPreviewView(Context context) {
        super(context);
    }
}

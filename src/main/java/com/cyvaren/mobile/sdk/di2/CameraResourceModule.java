/*
 * Binds each camera implementation class to the interface its consumers depend on. Every method
 * returns its argument unchanged, adding no logic and only widening the static type. The
 * package-private methods are called by the Factory classes in this package, which wrap each call
 * in a null check.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraAdapter;
import com.cyvaren.mobile.sdk._internal.camera.CameraEventHandler;
import com.cyvaren.mobile.sdk._internal.camera.CameraFocusAdapter;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraAdapterImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraEventHandlerImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraFocusAdapterImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.PrimaryCameraAdapter;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceProvider;

public class CameraResourceModule {

    IVideoResourceProvider provideVideoResourceProvider(final VideoResourceProvider videoResourceProvider) {
        return videoResourceProvider;
    }

    /**
     * This method and provideCameraAdapter both produce CameraAdapter, one from CameraAdapterImpl
     * and one from PrimaryCameraAdapter. The factory used at wiring decides which implementation
     * consumers receive.
     */
    CameraAdapter provideCameraAdapterFromImpl(final CameraAdapterImpl cameraAdapter) {
        return cameraAdapter;
    }

    CameraEventHandler provideCameraEventHandler(final CameraEventHandlerImpl cameraEventHandler) {
        return cameraEventHandler;
    }

    CameraAdapter provideCameraAdapter(final PrimaryCameraAdapter cameraAdapter) {
        return cameraAdapter;
    }

    CameraFocusAdapter provideCameraFocusAdapter(final CameraFocusAdapterImpl cameraFocusAdapter) {
        return cameraFocusAdapter;
    }
}

package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.view.SurfaceView;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraPreviewView;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;
import com.cyvaren.mobile.sdk.overlay.ReviewButtonsView;
import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;

/**
 * Binds the capture SDK's application context, camera device, preview surface, review panel and
 * image processor; the bindings return their argument.
 */
public class CaptureSdkModule {

    /** The SDK's one application context, as set by the app. */
    public Context provideAppContext() {
        return AppContextProvider.getContext();
    }

    public CameraParameters2 provideCameraDevice(CameraDeviceImpl device) {
        return device;
    }

    public SurfaceView providePreviewSurface(CameraPreviewView view) {
        return view;
    }

    public DeviceCapabilities provideDeviceCapabilities(ReviewButtonsView view) {
        return view;
    }

    public IImageProcessor provideImageProcessor(ProcessorSource processor) {
        return processor;
    }
}

/*
 * Maps the event bus, camera, licence parsing, bounds, decoder and view interfaces to their
 * implementations by upcasting the argument, so each binding holds only while the class hierarchy
 * does.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk.capture2.Base64BitmapDecoder;
import com.cyvaren.mobile.sdk.capture2.BitmapDecoder;
import com.cyvaren.mobile.sdk.capture2.CaptureController;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;
import com.cyvaren.mobile.sdk.collection.NodeList2;
import com.cyvaren.mobile.sdk.jurisdiction.FormatProvider;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionProvider;
import com.cyvaren.mobile.sdk.license.AamvaParser;
import com.cyvaren.mobile.sdk.license.LicenseDataBuilder;
import com.cyvaren.mobile.sdk.overlay.BoundsStore;
import com.cyvaren.mobile.sdk.ui.BoundsHolder;
import com.cyvaren.mobile.sdk.view.CaptureView;
import com.squareup.otto.Bus;

/**
 * Binds the capture and licence-parsing implementations to the types their users ask for; every
 * method returns its argument.
 */
public class ProvidersModule {

    /**
     * Consumers that ask for the Otto Bus receive SafeEventBus, so their posts and subscriptions
     * go through that subclass.
     */
    public Bus provideBus(SafeEventBus bus) {
        return bus;
    }

    /**
     * With CaptureSdkModule in the same graph, a request for CameraParameters resolves to
     * CameraParameters2 and from there to CameraDeviceImpl.
     */
    public CameraParameters provideCameraParameters(CameraParameters2 camera) {
        return camera;
    }

    public FormatProvider provideFormatProvider(AamvaParser parser) {
        return parser;
    }

    public JurisdictionProvider provideJurisdictionProvider(LicenseDataBuilder builder) {
        return builder;
    }

    public BoundsHolder provideBoundsHolder(BoundsStore store) {
        return store;
    }

    /**
     * The method name and return type differ; NodeList2 is the type requested, and
     * CaptureController backs it.
     */
    public NodeList2 provideLoader(CaptureController controller) {
        return controller;
    }

    public BitmapDecoder provideBitmapDecoder(Base64BitmapDecoder decoder) {
        return decoder;
    }

    public CaptureView provideView(ImageCaptureView view) {
        return view;
    }
}

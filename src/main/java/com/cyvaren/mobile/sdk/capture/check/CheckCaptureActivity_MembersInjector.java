/*
 * Injects a CheckCaptureActivity's fields for Dagger. The constructor keeps a CaptureActivity
 * superclass injector plus providers for the check detector, the capture overlay and image
 * storage. injectMembers rejects a null activity, runs the superclass injector, and then assigns
 * detector, parameters and imageStorage from those providers in that order.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckCaptureActivity_MembersInjector implements MembersInjector<CheckCaptureActivity> {
    private final MembersInjector<CaptureActivity> superInjector;
    private final Provider<ICheckDetector> detectorProvider;
    /**
     * This provider yields a CaptureOverlay, which is assigned to the activity field named
     * parameters.
     */
    private final Provider<CaptureOverlay> parametersProvider;
    private final Provider<IImageStorage> imageStorageProvider;

    public CheckCaptureActivity_MembersInjector(
            MembersInjector<CaptureActivity> superInjector,
            Provider<ICheckDetector> detectorProvider,
            Provider<CaptureOverlay> parametersProvider,
            Provider<IImageStorage> imageStorageProvider) {
        // The asserts only take effect with assertions enabled; without them, a null provider
        // shows up later as a NullPointerException inside injectMembers.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert detectorProvider != null;
        this.detectorProvider = detectorProvider;
        assert parametersProvider != null;
        this.parametersProvider = parametersProvider;
        assert imageStorageProvider != null;
        this.imageStorageProvider = imageStorageProvider;
    }

    @Override
    public void injectMembers(CheckCaptureActivity instance) {
        // A null activity is rejected explicitly, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // CaptureActivity's fields are set first, so the base-class state is in place before the
        // check-specific fields. Each provider's get() is called once per injection.
        superInjector.injectMembers(instance);
        instance.detector = detectorProvider.get();
        instance.parameters = parametersProvider.get();
        instance.imageStorage = imageStorageProvider.get();
    }

    public static MembersInjector<CheckCaptureActivity> create(
            MembersInjector<CaptureActivity> superInjector,
            Provider<ICheckDetector> detectorProvider,
            Provider<CaptureOverlay> parametersProvider,
            Provider<IImageStorage> imageStorageProvider) {
        return new CheckCaptureActivity_MembersInjector(
                superInjector, detectorProvider, parametersProvider, imageStorageProvider);
    }
}

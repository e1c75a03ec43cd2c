/*
 * Builds a new VideoCamera on every get(), taking the resource provider and player from the
 * injected providers at call time. The VideoCamera constructor throws IllegalArgumentException for
 * a null player or provider, or for a missing file, so those failures surface from get() or
 * createInstance(), not when the factory is built.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCameraFactory implements Factory<VideoCamera> {
    private final Provider<IVideoResourceProvider> videoResourceProvider;
    private final Provider<VideoPlayer> playerProvider;

    public VideoCameraFactory(Provider<IVideoResourceProvider> inputVideoResourceProvider, Provider<VideoPlayer> videoPlayerViewImplProvider) {
        assert inputVideoResourceProvider != null;
        this.videoResourceProvider = inputVideoResourceProvider;

        assert videoPlayerViewImplProvider != null;
        this.playerProvider = videoPlayerViewImplProvider;
    }

    @Override
    public VideoCamera get() {
        return createInstance();
    }

    /**
     * Each call yields a distinct VideoCamera, and each one starts its own handler thread in its
     * constructor.
     */
    public VideoCamera createInstance() {
        return new VideoCamera(videoResourceProvider.get(), playerProvider.get());
    }

    public static Factory<VideoCamera> create(Provider<IVideoResourceProvider> videoResourceProvider, Provider<VideoPlayer> videoPlayerViewImplProvider) {
        return new VideoCameraFactory(videoResourceProvider, videoPlayerViewImplProvider);
    }
}

/*
 * Supplies the SDK-wide logger, event bus and image storage. The logger and bus methods return the
 * instance they receive as the interface type, and image storage comes from
 * ApplicationContextImageStore's static accessor on each call.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Logger;
import com.cyvaren.mobile.sdk.analyzers.ImageMeanAnalyzer;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;

/**
 * Module of the SDK-wide component: logger, event bus and image storage.
 */
public class SystemServiceModule {

    public Logger provideLogger(ImageMeanAnalyzer logger) {
        return logger;
    }

    public EventBus2 provideEventBus(SafeEventBus bus) {
        return bus;
    }

    public IImageStorage getIImageStorage() {
        return ApplicationContextImageStore.getImageStorage();
    }
}

/*
 * Hands out a new ImageProcessor per call, so no two callers share one, with its perfection
 * profile taken from the injected ProfileProvider.
 */
package com.cyvaren.mobile.sdk.engines;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.mobile.sdk.extraction.ProcessorProvider;
import com.cyvaren.mobile.sdk.extraction.ProfileProvider;

/**
 * A new image processor set up with the profile of the given settings.
 */
public class DefaultProcessorProvider implements ProcessorProvider {
    private final ProfileProvider profileProvider;

    public DefaultProcessorProvider(ProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    @Override
    public ImageProcessor getProcessor(String name) {
        ImageProcessor processor = new ImageProcessor();
        // With DefaultProfileProvider, the name passed in becomes the profile's operation string
        // unchanged.
        processor.setImagePerfectionProfile(profileProvider.getPerfectionProfile(name));
        return processor;
    }
}

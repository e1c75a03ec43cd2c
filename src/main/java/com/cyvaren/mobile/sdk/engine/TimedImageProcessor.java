/*
 * Logs how long each image-processing call takes by running the delegate's processImage through
 * TimedRunner. The filename and image pass straight through, and the delegate's Image is returned,
 * or its exception is rethrown after the timing is logged.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.settings.ImageProcessor2;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import javax.inject.Inject;

public class TimedImageProcessor
        implements ImageProcessor2 {

    final ImageProcessor2 delegate;

    @Inject
    public TimedImageProcessor(@RuntimeMarker ImageProcessor2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Image processImage(String filename, Image image) {
        return new TimedRunner<Image>().execute("ImageProcessor.processImage()", new TimedRunner.TimedTask<Image>() {
            @Override
            public Image run() {
                return delegate.processImage(filename, image);
            }
        });
    }
}

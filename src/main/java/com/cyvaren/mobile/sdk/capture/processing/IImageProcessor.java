package com.cyvaren.mobile.sdk.capture.processing;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/**
 * Processes images with configurable parameters and reports the outcome to a listener.
 */
public interface IImageProcessor {

    /**
     * Set the processor's processing parameters with user constructed container object.
     * 
     * @param aParameters
     *            a wrapped collection of data that controls processor's behavior.
     */
    void setParameters(ProcessingParameters aParameters);

    /**
     * Register subscriber listener for the outcome of the processing pipeline.
     * 
     * @param aListener
     *            a listener object to be called by the processor when image processing has finished.
     */
    void setImageOutListener(IImageProcessorListener aListener);

    /**
     * Process a still image.
     * 
     * @param aStillImage
     *            the image to process.
     */
    void process(Bitmap aStillImage);

    /**
     * Cancel the current processing.
     */
    void cancel();
}

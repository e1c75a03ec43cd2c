/*
 * Processes still images and hands each result to the listener on the main thread. Every request
 * is tagged with the cancel generation current when it was made. process either delivers the image
 * directly when processing is OFF, or queues its generation and passes the image to the processor.
 * imageOut pairs each processor result with the oldest queued generation, and delivery compares
 * that tag with the current generation, so a cancel drops the results of all earlier requests,
 * even ones already posted.
 */
package com.cyvaren.mobile.sdk.imageprocessor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessorListener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs still images through the SDK image processor with the operations of the processing
 * parameters, and reports each result on the main thread unless cancelled first. With processing
 * OFF the image is passed on unchanged.
 */
public class ProcessorSource implements IImageProcessor, ImageProcessor.ImageOutListener {
    private final ImageProcessor processor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProcessingParameters parameters = new ProcessingParameters();
    private IImageProcessorListener listener;
    /** Bumped by cancel, so results of earlier process calls are dropped. */
    private int generation;
    /** Generation of each process call handed to the processor, oldest first. */
    private final Deque<Integer> pending = new ArrayDeque<>();

    public ProcessorSource(ImageProcessor processor) {
        this.processor = processor;
        processor.addImageOutEventListener(this);
    }

    @Override
    public void setParameters(ProcessingParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public synchronized void setImageOutListener(IImageProcessorListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(Bitmap stillImage) {
        try {
            Image image = new Image(stillImage);
            // With processing off, the image skips both the processor and the pending queue and is
            // tagged with the current generation.
            if (parameters.processingType == ProcessingParameters.ProcessingType.OFF) {
                deliver(image, currentGeneration());
                return;
            }
            ImagePerfectionProfile profile = new ImagePerfectionProfile();
            profile.setIpOperations(parameters.operations);
            processor.setImagePerfectionProfile(profile);
            synchronized (this) {
                // The generation is queued before processImage, so the matching entry exists even
                // if the result is reported before processImage returns.
                pending.addLast(generation);
            }
            processor.processImage(image);
        } catch (KmcException e) {
            Log2.error(e);
        }
    }

    @Override
    public void imageOut(ImageProcessor.ImageOutEvent event) {
        Integer requestGeneration;
        synchronized (this) {
            // Results are paired with requests first in, first out, which relies on the processor
            // reporting them in the order the images were submitted. A failed result also removes
            // its entry, which keeps later pairings aligned.
            requestGeneration = pending.pollFirst();
        }
        if (event.getStatus() == ErrorInfo.KMC_SUCCESS) {
            // With no queued entry the tag is -1, which the counter, counting up from zero, does
            // not reach short of overflow, so that result is dropped.
            deliver(event.getImage(), requestGeneration != null ? requestGeneration : -1);
        } else {
            Log2.warn(this, "Image processing failed: " + event.getStatus());
        }
    }

    @Override
    public synchronized void cancel() {
        // Only the counter changes here. Queued entries keep their old values, and their results
        // are dropped when delivered.
        generation++;
    }

    private synchronized int currentGeneration() {
        return generation;
    }

    private void deliver(final Image image, final int requestGeneration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IImageProcessorListener target;
                synchronized (ProcessorSource.this) {
                    // The check runs on the main thread at delivery time, so a cancel made after
                    // posting still suppresses the result. For example, a request tagged 0 that is
                    // followed by one cancel finds generation 1 and is dropped.
                    target = requestGeneration == generation ? listener : null;
                }
                if (target != null) {
                    target.onImageProcessed(image);
                }
            }
        });
    }
}

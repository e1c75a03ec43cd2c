/*
 * Forwards extraction and cancellation to a wrapped extractor, timing only the extraction call.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;

/**
 * Logs how long starting an extraction takes.
 */
public class TimedOnDeviceIdExtractor implements IIdExtractor {
    final IIdExtractor delegate;

    public TimedOnDeviceIdExtractor(IIdExtractor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void extractFields(final IdExtractionParameters parameters) {
        // Void as the task type, with return null, lets the generic runner time a method that has
        // no result.
        new TimedRunner<Void>().execute("OnDeviceIdExtractor.extractFields()", new TimedRunner.TimedTask<Void>() {
            @Override
            public Void run() {
                delegate.extractFields(parameters);
                return null;
            }
        });
    }

    @Override
    public void cancel() {
        // Cancellation goes straight through without timing.
        delegate.cancel();
    }
}

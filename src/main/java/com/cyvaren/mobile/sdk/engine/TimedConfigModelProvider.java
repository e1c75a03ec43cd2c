/*
 * Wraps another ClassificationConfigModelProvider so that each config or model lookup runs through
 * TimedRunner. TimedRunner logs how long the lookup took under a fixed label and returns the
 * delegate's File unchanged. If the delegate throws, the exception still reaches the caller, after
 * the timing line is logged.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import java.io.File;

import javax.inject.Inject;

public class TimedConfigModelProvider
        implements ClassificationConfigModelProvider  {

    /**
     * The wrapped provider that does the actual lookup; every call is forwarded to it with the
     * same region.
     */
    final ClassificationConfigModelProvider delegate;

    @Inject
    public TimedConfigModelProvider(@RuntimeMarker  ClassificationConfigModelProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public File getConfig(IdRegion region) {
        return new TimedRunner<File>().execute("BundledClassificationConfigModelProvider.getConfig()", new TimedRunner.TimedTask<File>() {
            @Override
            public File run() {
                return delegate.getConfig(region);
            }
        });
    }

    @Override
    public File getModel(IdRegion region) {
        return new TimedRunner<File>().execute("BundledClassificationConfigModelProvider.getModel()", new TimedRunner.TimedTask<File>() {
            @Override
            public File run() {
                return delegate.getModel(region);
            }
        });
    }
}

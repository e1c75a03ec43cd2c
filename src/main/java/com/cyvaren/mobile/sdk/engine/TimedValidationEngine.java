/*
 * Times document validation by running the delegate's validate call inside TimedRunner and logging
 * its duration; because validate returns nothing, the task is typed as Void.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import javax.inject.Inject;

public class TimedValidationEngine
        implements DocumentValidatorService  {

    final DocumentValidatorService delegate;

    @Inject
    public TimedValidationEngine(@RuntimeMarker DocumentValidatorService delegate) {
        this.delegate = delegate;
    }

    private final TimedRunner<java.lang.Void> timer = new TimedRunner<>();

    @Override
    public void validate(IdRegion idRegion, String registrationId, Document frd) {
        new TimedRunner<java.lang.Void>().execute("IdDocumentValidationEngine.validate()", new TimedRunner.TimedTask<java.lang.Void>() {
            @Override
            public java.lang.Void run() {
                // Any exception from validation propagates to the caller once the timing line has
                // been written.
                delegate.validate(idRegion, registrationId, frd);
                // Void has no instances, so null is the only value the task can return, and
                // validate ignores it.
                return null;
            }
        });
    }

}

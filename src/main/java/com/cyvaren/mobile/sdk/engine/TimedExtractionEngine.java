/*
 * Decorates an ExtractionRunnerService so each extract call is timed: the region, registration id
 * and document pass through unchanged, and the delegate's field list is returned as is.
 * TimedRunner logs the duration in a finally block, so a failing extraction is still timed before
 * its exception reaches the caller.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import java.util.ArrayList;

import javax.inject.Inject;

public class TimedExtractionEngine
        implements ExtractionRunnerService {

    final ExtractionRunnerService delegate;

    @Inject
    public TimedExtractionEngine(@RuntimeMarker ExtractionRunnerService delegate) {
        this.delegate = delegate;
    }

    @Override
    public ArrayList<Field> extract(IdRegion idRegion, String registrationId, Document frd) {
        return  new TimedRunner<ArrayList<Field>>().execute("IdDocumentExtractionEngine.extract()", new TimedRunner.TimedTask<ArrayList<Field>>() {
            @Override
            public ArrayList<Field> run() {
                return delegate.extract(idRegion, registrationId, frd);
            }
        });
    }

}

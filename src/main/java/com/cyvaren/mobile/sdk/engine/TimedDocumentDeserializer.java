package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import javax.inject.Inject;

public class TimedDocumentDeserializer
        implements DocumentDeserializer {

    final DocumentDeserializer delegate;

    @Inject
    public TimedDocumentDeserializer(@RuntimeMarker DocumentDeserializer delegate) {
        this.delegate = delegate;
    }

    @Override
    public Document toDocument(Image image) {
        // The label string is used only in the timing log line and has no effect on the
        // conversion.
        return new TimedRunner<Document>().execute("VrsDocumentDeserializer.deserialize()", new TimedRunner.TimedTask<Document>() {
            @Override
            public Document run() {
                return delegate.toDocument(image);
            }
        });
    }
}

package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

/**
 * Extracts the fields of a captured ID with the server the ID parameters choose.
 */
public class IdExtractActivity extends ExtractActivity<IdExtractorResponse> {
    IdExtractor idExtractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        idExtractor.setParameters((IdParameters) getParameters(savedInstanceState));
        setExtract(idExtractor);
    }
}

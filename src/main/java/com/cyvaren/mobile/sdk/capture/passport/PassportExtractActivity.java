/*
 * Sets up the passport variant of ExtractActivity: it injects a PassportExtractor, gives it the
 * extraction parameters, and installs it through setExtract.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public class PassportExtractActivity extends ExtractActivity<PassportExtractorResponse> {
    public static final String PASSPORT_EXTRACT = "_passport_extract_";
    PassportExtractor passportExtractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so passportExtractor is already set when it is
        // dereferenced two steps later.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        // The parameters read here come from getParameters(savedInstanceState), so they must be in
        // place before setExtract hands the extractor on.
        this.passportExtractor.setParameters(getParameters(savedInstanceState).getExtractionParameters());

        setExtract(passportExtractor);
    }
}

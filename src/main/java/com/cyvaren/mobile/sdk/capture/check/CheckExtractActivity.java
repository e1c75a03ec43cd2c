/*
 * Runs extraction for a check image. After injection the activity reads its CheckParameters, hands
 * them to the injected CheckExtractor and registers that extractor with the base ExtractActivity.
 * When the parameters carry a reverseSideCheck, each captured image is paired with the stored
 * image of the other side.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {
    private CheckParameters parameters;
    CheckExtractor extractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection fills extractor, which setParameters dereferences below, so it must come
        // first.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        parameters = (CheckParameters) getParameters(savedInstanceState);
        extractor.setParameters(parameters);
        setExtract(extractor);
    }

    @Override
    protected void extract(Image image) {
        // With no parameters or no reverseSideCheck, only the current image is sent.
        if (parameters == null || parameters.reverseSideCheck == null) {
            extractor.extract(image);
        } else {
            // When side is FRONT, the current image is the first argument and the image looked up
            // by reverseSideCheck.processedImageId is the second; any other side, null included,
            // swaps them.
            if (CheckSide.FRONT.equals(parameters.side)) {
                extractor.extract(image, getImageByBitmapId(parameters.reverseSideCheck.processedImageId));
            } else {
                extractor.extract(getImageByBitmapId(parameters.reverseSideCheck.processedImageId), image);
            }
        }
    }
}

/*
 * Classifies a captured ID image in four steps. The injected processor turns the image into a
 * bitmap, and the classifier runs on that bitmap for the given region. Any bitmap made just for
 * the call is then recycled, and a non-empty result list is wrapped in a ClassificationResult. A
 * null image gives null, while an empty or null result list raises KMC_CL_INVALID_IMAGE_SUPPLIED.
 */
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.ImageProcessor2;
import com.cyvaren.mobile.sdk.bus.ProcessResult;
import com.cyvaren.mobile.sdk.classifier.ClassificationOutcome;
import com.cyvaren.mobile.sdk.classifier.ClassificationStep;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.Vector;

public class ClassificationRunner implements ClassificationStep {
    private final IdClassifier classifier;
    private final ImageProcessor2 bitmapSource;

    public ClassificationRunner(IdClassifier classifier, ImageProcessor2 bitmapSource) {
        this.classifier = classifier;
        this.bitmapSource = bitmapSource;
    }

    @Override
    public ClassificationOutcome classifyImage(IdRegion region, Image capturedImage) {
        // A missing image yields no outcome rather than an error, so callers must handle a null
        // return.
        if (capturedImage == null) return null;
        ProcessResult result = bitmapSource.process(capturedImage);
        Vector<ResultPair> processed;
        try {
            processed = classifier.classify(region, result.getBitmap(), 1);
        } finally {
            // Runs whether classify returns or throws. Only a bitmap made for this call is
            // recycled; the captured image's own bitmap stays with the caller.
            if (result.isSuccessful() && result.getBitmap() != null
                    && result.getBitmap() != capturedImage.getImageBitmap()) {
                result.getBitmap().recycle();
            }
        }

        // This check comes after recycling, so the temporary bitmap is released even when the
        // image is rejected.
        if (processed == null || processed.size() <= 0)
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_IMAGE_SUPPLIED);

        return new ClassificationResult(this, processed);
    }
}

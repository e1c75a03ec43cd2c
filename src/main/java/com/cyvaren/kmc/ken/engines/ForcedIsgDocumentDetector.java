/*
 * Runs each frame through a caller-supplied DocumentDetector2 tracker and turns the tracked
 * document's corners into a result through a private IsgDocumentDetector's buildResult, so target
 * area and guidance match the edge-detector path; a null tracked document gives a null result.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.detection.DocumentDetector2;

/**
 * Document detector that always uses the native tracker. Licensed like DocumentDetector.
 */
public class ForcedIsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final DocumentDetector2 tracker;
    private final IsgDocumentDetector results = new IsgDocumentDetector();

    public ForcedIsgDocumentDetector(DocumentDetector2 tracker) {
        // Either the image-processing or the image-capture licence is enough; with neither,
        // construction throws before the tracker is stored.
        if (!Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING)
                && !Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE)) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
        }
        this.tracker = tracker;
    }

    private DocumentDetectionResult toResult(DocumentDetectionSettings settings, TrackedDocument document, int width, int height, Bitmap image) {
        return document == null ? null : results.buildResult(settings, document.getCorners(), width, height, image);
    }

    /**
     * Leaves the tracker alone; whoever passed it in keeps charge of it.
     */
    @Override
    public void destroy() {
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap) {
        return toResult(settings, tracker.detectFromBitmap(bitmap), bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] imageData, int width, int height) {
        // Frame size comes from the arguments and no bitmap goes to the result, whereas the bitmap
        // overload reads the size from the bitmap and passes the bitmap along.
        return toResult(settings, tracker.detectFromBytes(imageData, width, height, 0), width, height, null);
    }
}

/*
 * Wraps one IsgDocumentDetector and runs both detect overloads through it with a
 * DocumentDetectionSettings created per instance with its defaults, so the CheckDetectionSettings
 * argument is not read; destroy is handed on to the wrapped detector.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

/**
 * Cheque detector on the native edge detector, with the default document target area. Licensed
 * like DocumentDetector.
 */
public class CheckDetector implements ICheckDetector {
    private final IsgDocumentDetector detector = new IsgDocumentDetector();
    private final DocumentDetectionSettings documentSettings = new DocumentDetectionSettings();

    public CheckDetector() {
        // Construction fails unless at least one of the image-processing or image-capture licences
        // is held; the error carries the image-processing licence code either way.
        if (!Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING)
                && !Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE)) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
        }
    }

    @Override
    public void destroy() {
        detector.destroy();
    }

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, Bitmap bitmap) {
        return detector.detect(documentSettings, bitmap);
    }

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, byte[] imageData, int width, int height) {
        // No bitmap is passed on to the result on this path.
        return detector.detect(documentSettings, imageData, width, height);
    }
}

/*
 * Feeds frame pixels or camera bytes to the static EdgeDetector.findDocument, then reorders the
 * returned corners into a BoundingTetragon and a CaptureGuidance and wraps them, with the padded
 * target area, in a DocumentDetectionResultImpl. ForcedIsgDocumentDetector reuses buildResult for
 * corners from its tracker.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.android.abc.machine_vision.EdgeDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;

/**
 * Detector on the native edge detector (ISG engine). Returns null when no document is found.
 */
public class IsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final BoundsMapper boundsMapper = new DefaultBoundsMapper();
    /**
     * The estimator shares the same mapper instance that is also handed to each result.
     */
    private final OrientationEstimator orientationEstimator = new DefaultOrientationEstimator(boundsMapper);

    /**
     * The area the document should fill: the frame less the settings' padding on every side.
     */
    public static Rect computeTargetRect(DocumentDetectionSettings settings, int width, int height) {
        // Example: 10 percent on a 1000x800 frame gives dx 100 and dy 80, so the target is
        // Rect(100, 80, 900, 720).
        double padding = settings.getTargetFramePaddingPercent() / 100;
        int dx = (int) Math.round(width * padding);
        int dy = (int) Math.round(height * padding);
        return new Rect(dx, dy, width - dx, height - dy);
    }

    /**
     * Builds a result from corners ordered top-left, top-right, bottom-right, bottom-left.
     */
    DocumentDetectionResult buildResult(DocumentDetectionSettings settings, int[] c, int width, int height, Bitmap image) {
        // Null corners mean nothing was found, and the caller gets null.
        if (c == null) {
            return null;
        }
        // The tetragon constructor takes bottom-left before bottom-right, hence c[6],c[7] ahead of
        // c[4],c[5].
        BoundingTetragon tetragon = new BoundingTetragon(c[0], c[1], c[2], c[3], c[6], c[7], c[4], c[5]);
        // Starts from the bottom-left corner, the layout CaptureGuidanceAdapter indexes.
        CaptureGuidance guidance = new CaptureGuidance(new float[] {c[6], c[7], c[0], c[1], c[2], c[3], c[4], c[5]});
        return new DocumentDetectionResultImpl(computeTargetRect(settings, width, height), tetragon, image,
                new CaptureGuidanceAdapter(guidance), settings, width, height, boundsMapper, orientationEstimator);
    }

    @Override
    public void destroy() {
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One ARGB int per pixel, width times height of them.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return buildResult(settings, EdgeDetector.findDocument(pixels, width, height), width, height, bitmap);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] imageData, int width, int height) {
        return buildResult(settings, EdgeDetector.findDocument(imageData, 0, width, height), width, height, null);
    }
}

package com.cyvaren.mobile.sdk.analysis;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.Utility;

import java.util.Vector;

/**
 * Finds the page outline in preview frames with a document detector. A page counts as found when
 * its outline covers at least the page area percentage of the frame.
 */
public class OutlineAnalyzer {

    private IDocumentDetector detector;
    private DetectionSettings settings = new DocumentDetectionSettings();
    private int pageAreaPercent = 20;
    private BoundingTetragon lastBounds;
    private Bitmap lastImage;

    public void setDetector(IDocumentDetector detector) {
        this.detector = detector;
    }

    public IDocumentDetector getDetector() {
        return detector;
    }

    public void setSettings(DetectionSettings settings) {
        this.settings = settings;
    }

    public void setPageAreaForDetection(int percent) {
        pageAreaPercent = percent;
    }

    /**
     * Runs the detector on an NV21 frame; false when no detector is set or no page is found.
     */
    public boolean detect(byte[] data, int format, int width, int height) {
        lastBounds = null;
        lastImage = null;
        if (detector == null) {
            return false;
        }
        @SuppressWarnings("unchecked")
        DocumentDetectionResult result = (DocumentDetectionResult) detector.detect(settings, data, width, height);
        BoundingTetragon bounds = result == null ? null : result.getBounds();
        if (bounds == null || area(bounds) * 100 < (double) pageAreaPercent * width * height) {
            return false;
        }
        lastBounds = bounds;
        lastImage = result.getOriginalImage() != null ? result.getOriginalImage()
                : Utility.nv21ToBitmap(data, width, height);
        return true;
    }

    /**
     * Corners of the last found page, in BoundingTetragon constructor order.
     */
    public Vector<Point> getCorners() {
        Vector<Point> corners = new Vector<>();
        if (lastBounds != null) {
            corners.add(lastBounds.getTopLeft());
            corners.add(lastBounds.getTopRight());
            corners.add(lastBounds.getBottomLeft());
            corners.add(lastBounds.getBottomRight());
        }
        return corners;
    }

    public Bitmap getProcessedImage() {
        return lastImage;
    }

    static double area(BoundingTetragon t) {
        Point[] p = {t.getTopLeft(), t.getTopRight(), t.getBottomRight(), t.getBottomLeft()};
        double sum = 0;
        for (int i = 0; i < 4; i++) {
            Point a = p[i];
            Point b = p[(i + 1) % 4];
            sum += (double) a.x * b.y - (double) b.x * a.y;
        }
        return Math.abs(sum) / 2;
    }
}

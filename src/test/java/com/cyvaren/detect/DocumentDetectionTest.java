/*
 * Exercises the document detectors on synthetic frames made by page, a light rectangle on a dark
 * ground whose corners are known in advance. The GPU detector runs after the shadowed device is
 * made to report OpenGL ES 2.0. The native IsgDocumentDetector reads both a YUV camera frame and a
 * bitmap, and each result is checked for corners, zoom guidance and orientation guidance. The
 * licensed DocumentDetector must refuse to be built. A RotatedDetectionResult, reached by
 * reflection, must turn bounds and size by 90 degrees and map guidance to edge and torch flags.
 * ImageProcessingTest reuses page.
 */
package com.cyvaren.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.ken.engines.IsgDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture2.YuvConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Native graphics mode makes Canvas drawing write real pixels into the bitmaps. Without it, page
 * would return bitmaps with nothing drawn, and no detector could find an edge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DocumentDetectionTest {

    /** A light rectangle from (left, top) to (right, bottom) inclusive on a dark ground. */
    static Bitmap page(int width, int height, int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 30, 30));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 230, 220));
        // Canvas.drawRect excludes its right and bottom edges, so adding 1 makes right and bottom
        // inclusive. For example, page(200, 150, 40, 30, 159, 109) fills columns 40 to 159 and
        // rows 30 to 109, a 120 by 80 area. Passing right and bottom as -1 with left and top as 0
        // draws nothing, which leaves an empty frame.
        canvas.drawRect(left, top, right + 1, bottom + 1, paint);
        return bitmap;
    }

    /**
     * Expects an axis-aligned rectangle. Each corner is built from one of the two x values and one
     * of the two y values.
     */
    static void assertCorners(BoundingTetragon b, int left, int top, int right, int bottom) {
        assertEquals(new Point(left, top), b.getTopLeft());
        assertEquals(new Point(right, top), b.getTopRight());
        assertEquals(new Point(left, bottom), b.getBottomLeft());
        assertEquals(new Point(right, bottom), b.getBottomRight());
    }

    @Test
    public void gpuDetectorFindsTheLightRectangle() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // In Android's reqGlEsVersion, the major version sits in the upper 16 bits, so 0x20000
        // reports OpenGL ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        GpuDocumentDetector detector = new GpuDocumentDetector(context);
        DocumentDetectionResult result = detector.detect(new DocumentDetectionSettings(), page(200, 150, 40, 30, 159, 109));

        // The light area is 120 by 80 in a 200 by 150 frame. The detector returns its inclusive
        // edge pixels as the corners.
        assertCorners(result.getBounds(), 40, 30, 159, 109);
        // A document covering 120 by 80 of a 200 by 150 frame is small enough that the guidance is
        // to zoom in.
        assertEquals(ZoomGuidance.ZOOM_IN, result.getZoomGuidance());
        // An all-dark frame contains no document, and the GPU detector returns null rather than an
        // empty result.
        assertNull(detector.detect(new DocumentDetectionSettings(), page(200, 150, 0, 0, -1, -1)));
    }

    @Test
    public void nativeDetectorReadsCameraFramesAndGuides() {
        int width = 200, height = 150;
        Bitmap frame = page(width, height, 20, 10, 179, 139);
        int[] argb = new int[width * height];
        // Copies the frame row by row, using the width as the stride, into one ARGB int per pixel
        // for the YUV converter.
        frame.getPixels(argb, 0, width, 0, 0, width, height);

        // Passes width and height explicitly, as with a camera frame, because the YUV bytes do not
        // carry their size.
        DocumentDetectionResult result = new IsgDocumentDetector().detect(new DocumentDetectionSettings(),
                new YuvConverter().toYuv(argb, width, height), width, height);

        assertCorners(result.getBounds(), 20, 10, 179, 139);
        // Larger than the target area (10% margin): zoom out, and it lies the same way as the frame.
        assertEquals(ZoomGuidance.ZOOM_OUT, result.getZoomGuidance());
        // Document and frame are both wider than tall, 160 by 130 against 200 by 150, so no turn
        // is asked for.
        assertEquals(OrientationGuidance.ORIENTATION_OK, result.getOrientationGuidance());
        // Upright document in a landscape frame.
        assertEquals(OrientationGuidance.ORIENTATION_CHANGE, new IsgDocumentDetector()
                .detect(new DocumentDetectionSettings(), page(width, height, 80, 10, 119, 139)).getOrientationGuidance());
    }

    @Test
    public void documentDetectorRefusesWithoutLicence() {
        try {
            // No licence has been set in this class, and the constructor throws before doing any
            // work.
            new DocumentDetector(RuntimeEnvironment.getApplication());
            fail();
        } catch (KmcRuntimeException e) {
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, e.getErrorInfo());
        }
    }

    @Test
    public void rotatedResultTurnsBoundsAndSize() throws Exception {
        // A small 40 by 20 document near the top left of a 200 by 100 frame.
        DetectionResult result = new IsgDocumentDetector().detect(new DocumentDetectionSettings(), page(200, 100, 20, 10, 59, 29));
        // RotatedDetectionResult and DetectionGuidance are reached by name, and their members are
        // opened with setAccessible.
        Class<?> rotated = Class.forName("com.cyvaren.mobile.sdk.detection2.RotatedDetectionResult");
        Constructor<?> constructor = rotated.getDeclaredConstructor(DetectionResult.class, int.class, int.class, int.class);
        constructor.setAccessible(true);
        // The arguments are the wrapped result, the frame width 200, the frame height 100 and a
        // turn of 90 degrees. The assertions below show that width and height swap.
        Object frame = constructor.newInstance(result, 200, 100, 90);

        assertEquals(100, call(rotated, frame, "getWidth"));
        assertEquals(200, call(rotated, frame, "getHeight"));
        // Turned 90 degrees clockwise, x becomes (height - y) and y becomes x.
        assertCorners((BoundingTetragon) call(rotated, frame, "getBounds"), 71, 20, 90, 59);
        // The wrapped result's bounds stay as they were. Tracing the turn: the top edge at y 10
        // becomes x = 100 - 10 = 90, the bottom edge at y 29 becomes x = 71, and x 20 to 59
        // becomes the new y range.
        assertCorners(result.getBounds(), 20, 10, 59, 29);
        // Guidance maps to capabilities: a small document asks to zoom in, not out.
        Object state = call(rotated, frame, "getDetectorState");
        Class<?> guidance = Class.forName("com.cyvaren.mobile.sdk.detection2.DetectionGuidance");
        assertEquals(true, call(guidance, state, "isEdgeEnabled"));
        assertEquals(false, call(guidance, state, "isTorchEnabled"));
    }

    /**
     * Looks up a no-argument method declared on the given class itself, opens it and invokes it.
     * Methods inherited from a superclass would not be found here.
     */
    private static Object call(Class<?> type, Object target, String name) throws Exception {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}

/*
 * Checks that an Image converts between an in-memory bitmap and a file, the error codes for a
 * missing file and an unwritable format, and BoundingTetragon rotation and validity. A PNG round
 * trip with one odd pixel shows pixel-exact reads, and a scale factor shrinks the bitmap on read.
 * Rotating a cloned outline right and then left shows the corner mapping, and that the original
 * stays untouched.
 */
package com.cyvaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** An Image goes from bitmap to file and back; outline rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDataTest {

    @Test
    public void bitmapToFileAndBack() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // All red except one blue pixel, so an exact read must give blue at (1,2) and red
        // elsewhere, such as the far corner (7,5).
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(1, 2, Color.BLUE);
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round.png").getPath();

        Image image = new Image(bitmap);
        assertEquals(Image.ImageRep.IMAGE_REP_BITMAP, image.getImageRepresentation());
        image.imageWriteToFile(path, Image.ImageMimeType.MIMETYPE_PNG);
        // Writing switches the image from the bitmap to the file representation.
        assertEquals(Image.ImageRep.IMAGE_REP_FILE, image.getImageRepresentation());

        Image read = new Image(path, Image.ImageMimeType.MIMETYPE_PNG);
        // Width and height are read from the file before imageReadFromFile loads any pixels.
        assertEquals(8, read.getImageFileWidth());
        assertEquals(6, read.getImageFileHeight());
        read.imageReadFromFile(1.0f);
        // PNG is lossless, so the exact colours come back.
        assertEquals(Color.BLUE, read.getImageBitmap().getPixel(1, 2));
        assertEquals(Color.RED, read.getImageBitmap().getPixel(7, 5));
        // Scale 0.5 halves each side, so the width of 8 becomes 4.
        read.imageReadFromFile(0.5f);
        assertEquals(4, read.getImageBitmapWidth());
    }

    @Test
    public void missingFileAndUnwritableFormatAreErrors() throws Exception {
        try {
            new Image("/nonexistent/none.jpg", Image.ImageMimeType.MIMETYPE_JPEG).imageReadFromFile(1.0f);
            fail();
        } catch (KmcException e) {
            assertEquals(ErrorInfo.KMC_GN_FILE_NOT_FOUND, e.getErrorInfo());
        }
        try {
            // TIFF cannot be written, and that is reported as UNSUPPORTED_OPERATION rather than as
            // a file error.
            new Image(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)).imageWriteToFile("/tmp/x.tif", Image.ImageMimeType.MIMETYPE_TIFF);
            fail();
        } catch (KmcException e) {
            assertEquals(ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION, e.getErrorInfo());
        }
    }

    @Test
    public void outlineTurnsWithItsImage() throws Exception {
        // 100x50 image, outline (10,5) (90,5) (10,45) (90,45)
        BoundingTetragon t = new BoundingTetragon(10, 5, 90, 5, 10, 45, 90, 45);
        BoundingTetragon turned = t.clone();
        // The arguments are the current width and height, 100 and 50. Turning clockwise maps (x,
        // y) to (50 − y, x): bottom-left (10,45) goes to (5,10), and top-right (90,5) goes to
        // (45,90).
        turned.rotate(100, 50, BoundingTetragon.Rotation.RIGHT);
        // Turned clockwise the image is 50x100; the old bottom-left corner is now top-left
        assertEquals(new Point(5, 10), turned.getTopLeft());
        assertEquals(new Point(45, 90), turned.getBottomRight());
        // Only the clone was turned; the original still has its top-left at (10,5).
        assertEquals(new Point(10, 5), t.getTopLeft());
        // The turned image is 50 wide and 100 high, so those are the sizes passed here. Turning
        // left undoes the right turn.
        turned.rotate(50, 100, BoundingTetragon.Rotation.LEFT);
        assertEquals(t.getTopLeft(), turned.getTopLeft());
        assertEquals(t.getBottomRight(), turned.getBottomRight());

        // FriendBT wraps the outline to reach isValid, and the four corners of a proper rectangle
        // pass.
        assertTrue(new BoundingTetragon.FriendBT(t, "com.cyvaren").isValid());
        // Corners given crossed (top-right and bottom-right swapped) form no quadrilateral
        BoundingTetragon crossed = new BoundingTetragon(10, 5, 90, 45, 10, 45, 90, 5);
        // These are the same four points as t in a different order, so validity depends on corner
        // order and not just on the set of points.
        assertFalse(new BoundingTetragon.FriendBT(crossed, "com.cyvaren").isValid());
    }
}

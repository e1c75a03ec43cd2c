/*
 * Subclass of DocumentDetector whose detect overrides only delegate to the parent, adding access
 * to the underlying GPU engine.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public class DocumentDetectorDebug extends DocumentDetector
{
   private float strokeWidth = 6.0f;
   private Paint paint;
   private final Path path = new Path();

   public DocumentDetectorDebug(Context context)
   {
      super(context);
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap)
   {
      return super.detect(settings, bitmap);
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] imageData, int width, int height)
   {
      return super.detect(settings, imageData, width, height);
   }

   /**
    * Returns the engine only when the first detect call chose GPU_BASED; before any detect call,
    * or with the ISG engine, it returns null.
    */
   public GpuDocumentDetector getGpuDocumentDetector()
   {
      return _detector != null && _detector instanceof GpuDocumentDetector ? (GpuDocumentDetector) _detector : null;
   }
}

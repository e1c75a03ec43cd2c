/*
 * Wraps one document detection as a result whose guidance comes from three places. Orientation is
 * estimated once in the constructor. Horizontal, vertical and turn guidance are forwarded to a
 * GuidanceSourceImpl built over the native adapter. Zoom guidance is worked out lazily, on first
 * request, from the mapped bounds, the target rectangle and the frame shape.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;

public class DocumentDetectionResultImpl extends DocumentDetectionResult
{
   private final GuidanceSource guidanceSource;
   private final OrientationGuidance orientationGuidance;
   private final BoundsMapper boundsMapper;
   private final DocumentDetectionSettings settings;

   private final int frameWidth;
   private final int frameHeight;
   private ZoomGuidance zoomGuidance;

   public DocumentDetectionResultImpl(Rect documentRect, BoundingTetragon boundingTetragon, Bitmap originalImage,
         INativeGuidance guidanceAdapter, DocumentDetectionSettings settings,
         final int frameWidth, final int frameHeight,
         final BoundsMapper boundsMapper, final OrientationEstimator orientationEstimator)
   {
      super(documentRect, boundingTetragon, originalImage);
      this.settings = settings;
      this.guidanceSource = new GuidanceSourceImpl(guidanceAdapter, settings, documentRect);
      this.boundsMapper = boundsMapper;
      // The orientation is computed once here, and getOrientationGuidance and
      // isIncorrectOrientation both read this same stored value.
      this.orientationGuidance = orientationEstimator.estimate(documentRect, boundingTetragon);
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
   }

   /**
    * Width and height ratios of the mapped bounds to the target rectangle are assigned to the long
    * and short edges by frame shape. Example: a 720x1280 portrait frame, bounds 300x400 and target
    * 600x1000 give 0.5 and 0.4, swapped to long 0.4 and short 0.5. A zero-sized target gives an
    * infinite or NaN ratio, which fails the comparison and defers to the guidance source.
    */
   private void updateZoomGuidance(final int frameWidth, final int frameHeight)
   {
      final Rect documentTetragon = boundsMapper.map(getBounds());

      double longEdgeRatio = (double)documentTetragon.width() / getTargetRect().width();
      double shortEdgeRatio = (double)documentTetragon.height() / getTargetRect().height();

      // In a portrait frame the long edge is the height
      if (frameWidth <= frameHeight)
      {
         double savedRatio = longEdgeRatio;
         longEdgeRatio = shortEdgeRatio;
         shortEdgeRatio = savedRatio;
      }

      if ((longEdgeRatio < settings.getLongEdgeThreshold()) && (shortEdgeRatio < settings.getShortEdgeThreshold()))
      {
         this.zoomGuidance = ZoomGuidance.ZOOM_IN;
      }
      else
      {
         // When either ratio reaches its threshold, the document is not clearly too small, so the
         // decision is left to the guidance source.
         this.zoomGuidance = guidanceSource.getZoomGuidance();
      }
   }

   @Override
   public HorizontalGuidance getHorizontalMovementGuidance()
   {
      return guidanceSource.getHorizontalMovementGuidance();
   }

   @Override
   public OrientationGuidance getOrientationGuidance()
   {
      return orientationGuidance;
   }

   @Override
   public Bitmap getOriginalImage()
   {
      return originalImage;
   }

   @Override
   public TurnGuidance getTurnGuidance()
   {
      return guidanceSource.getTurnGuidance();
   }

   @Override
   public VerticalGuidance getVerticalMovementGuidance()
   {
      return guidanceSource.getVerticalMovementGuidance();
   }

   @Override
   public ZoomGuidance getZoomGuidance()
   {
      // The result is cached after the first computation; if the guidance source returned null, it
      // is recomputed on the next call.
      if (zoomGuidance == null)
      {
         updateZoomGuidance(frameWidth, frameHeight);
      }
      return zoomGuidance;
   }

   @Override
   public boolean isIncorrectOrientation()
   {
      return orientationGuidance == OrientationGuidance.ORIENTATION_CHANGE;
   }

   /**
    * Results built by GpuDocumentDetector start with a null image, and this setter attaches one
    * afterwards.
    */
   public void setOriginalImage(Bitmap bitmap)
   {
      this.originalImage = bitmap;
   }
}

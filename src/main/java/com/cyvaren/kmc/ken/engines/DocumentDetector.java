/*
 * Front-end detector that checks licensing and the context at construction, then on the first
 * detect call picks a concrete engine from the settings' edge-detection mode and forwards every
 * later call to it. The engine stays in _detector for the object's lifetime, so the first call's
 * settings decide GPU versus ISG even if later settings differ. destroy releases the engine only
 * if one was created.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;

/**
 * Detects document bounds in an image.
 */
public class DocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>
{
   /**
    * Protected so that subclasses such as DocumentDetectorDebug can reach the chosen engine; it is
    * null until the first detect call.
    */
   protected IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> _detector;
   private final Context context;

   public DocumentDetector(Context context)
   {
      // The license is checked before the context, so an unlicensed SDK reports the license error
      // even when the context is null; either of the two license types is enough.
      checkLicense();

      if (context == null)
      {
         throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
      }
      this.context = context;
   }

   private void ensureDetector(DocumentDetectionSettings settings)
   {
      if (_detector == null) {
         switch (settings.getEdgeDetection()) {
            case GPU_BASED:
               _detector = new GpuDocumentDetector(context);
               break;
            case ISG:
               _detector = Injector.getInjector(context).getIsgDocumentDetector();
               break;
         }
      }
   }

   private void checkLicense()
   {
      if (
         !Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING) &&
            !Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE))
      {
         throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
      }
   }

   @Override
   public void destroy()
   {
      if (_detector != null)
      {
         _detector.destroy();
      }
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap)
   {
      ensureDetector(settings);
      return _detector.detect(settings, bitmap);
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] imageData, int width, int height)
   {
      ensureDetector(settings);
      return _detector.detect(settings, imageData, width, height);
   }
}

/*
 * Runs document detection on the GPU. Each detect call wraps its input as a GPUFrame, passes it to
 * a lazily created GPUImage and turns the returned float array into a DocumentDetectionResultImpl.
 * The first call records its thread as owner through a ThreadGuard, and destroy runs the teardown
 * on that thread. Every result shares this instance's bounds mapper and orientation estimator.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.BitmapGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;
import com.cyvaren.kmc.ken.engines.gpu.DataGPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUCombined;
import com.cyvaren.kmc.ken.engines.gpu.GPUFrame;
import com.cyvaren.kmc.ken.engines.gpu.GPUImage;
import com.cyvaren.kmc.ken.engines.gpu.GPUImageRenderer;
import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.Log2;

import java.util.Objects;

public class GpuDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>
{
   private final BoundsMapper boundsMapper = new DefaultBoundsMapper();
   private final OrientationEstimator orientationEstimator = new DefaultOrientationEstimator(boundsMapper);

   private Context context;

   GPUImage gpuImage = null;

   private ThreadGuard threadGuard;

   public GpuDocumentDetector(Context context)
   {
      if (context == null)
      {
         throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
      }
      this.context = context;
   }

   private DocumentDetectionResultImpl buildResult(DocumentDetectionSettings settings, float[] input, int width, int height)
   {
      Rect targetRect = IsgDocumentDetector.computeTargetRect(settings, width, height);

      CaptureGuidance captureGuidance = new CaptureGuidance(input);

      // The eight leading floats are truncated to int and passed as four point pairs in the index
      // order 2-3, 4-5, 0-1, 6-7; the full array also feeds CaptureGuidance.
      BoundingTetragon detectedTetragon = new BoundingTetragon((int) input[2], (int) input[3],
            (int) input[4], (int) input[5],
            (int) input[0], (int) input[1],
            (int) input[6], (int) input[7]);

      return new DocumentDetectionResultImpl(targetRect, detectedTetragon, null,
            new CaptureGuidanceAdapter(captureGuidance), settings, width, height,
            boundsMapper, orientationEstimator);
   }

   private DocumentDetectionResult detectFrame(DocumentDetectionSettings settings, GPUFrame frame)
   {
      // On the first call this builds the GPUImage, runs its data preparation and captures the
      // current thread as owner, so the owner is whichever thread detects first; later calls from
      // other threads only log a warning.
      if (gpuImage == null) {
         gpuImage = createGpuImage();
         gpuImage.handleDataPrepare();
         initThreadGuard();
      }
      else {
         checkThread();
      }

      frame.setMaxTextureSize(OpenGLESContextManager.getMaxTextureSize());

      final float[] result = frame.passTo(settings, gpuImage);
      // A null array from passTo is returned as a null result.
      return result != null ? buildResult(settings, result, frame.getWidth(), frame.getHeight()) : null;
   }

   /**
    * Wraps the tetragon in a FriendBT. It throws NullPointerException for a null tetragon, and
    * AssertionError if the wrapper cannot be built or reports itself invalid.
    */
   private static void validateTetragon(BoundingTetragon tetragon)
   {
      BoundingTetragon.FriendBT bet;
      try
      {
         bet = new BoundingTetragon.FriendBT(Objects.requireNonNull(tetragon), "com.cyvaren");
      }
      catch (KmcException e)
      {
         throw new AssertionError();
      }
      if (!bet.isValid())
      {
         throw new AssertionError("Invalid BoundingTetragon");
      }
   }

   private void initThreadGuard()
   {
      // A thread with a Looper gets a guard that can post work to that thread; a plain thread gets
      // one that refuses calls from any other thread.
      if (Looper.myLooper() != null) {
         threadGuard = new LooperThreadGuard();
      }
      else {
         threadGuard = new ThreadConfinedGuard();
      }
   }

   private void checkThread()
   {
      if (!threadGuard.isOwnerThread()) {
         Log2.warn(this, "This thread does not own the DocumentDetector instance.");
      }
   }

   @Override
   public void destroy()
   {
      // On the owner thread the GPUImage is destroyed at once. From another thread, a Looper guard
      // posts the teardown to the owner, while a thread-confined guard throws
      // IllegalStateException.
      threadGuard.runOnThread(new Runnable()
      {
         @Override
         public void run()
         {
            gpuImage.destroy();
         }
      });
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap bitmap)
   {
      return detectFrame(settings, new BitmapGPUFrame(bitmap));
   }

   @Override
   public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] imageData, int width, int height)
   {
      return detectFrame(settings, new DataGPUFrame(imageData, width, height));
   }

   /**
    * Usable only after the first detect call, since gpuImage is created there.
    */
   public Bitmap getBitmap(int maxTextureSize)
   {
      return gpuImage.getBitmap(maxTextureSize);
   }

   GPUImage createGpuImage() {
      GPUCombined combined = new GPUCombined();
      GPUImageRenderer renderer = new GPUImageRenderer(combined);
      return new GPUImage(context, renderer);
   }
}

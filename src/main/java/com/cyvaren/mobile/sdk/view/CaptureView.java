/*
 * Declares what a camera capture view offers: adding and removing listeners for captured images
 * and page detection, plugging in a document detector with its settings and a camera manager,
 * styling guidance frames, messages, vibration and a sample image, and stopping capture or
 * destroying the view.
 */
package com.cyvaren.mobile.sdk.view;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

public interface CaptureView {

   /**
    * Each add method has a matching remove method that takes the listener object to drop, so a
    * caller must keep the same instance it registered in order to unregister it.
    */
   void addOnImageCapturedListener(ImageCapturedListener listener);

   void addPageDetectionListener(PageDetectionListener pageDetectionListener);

   void destroy();

   void enableAnimationTutor(boolean enabled);

   Bitmap getDocumentSampleImage();

   int getGuidanceFrameColor();

   int getOuterOverlayFrameColor();

   boolean hasDocumentSampleImage();

   boolean isAnimationTutorEnable();

   boolean isVibrationEnabled();

   void removeOnImageCapturedListener(ImageCapturedListener listener);

   void removePageDetectionListener(PageDetectionListener pageDetectionListener);

   void setCaptureCallback(OrientationSettings aCallback);

   void setCaptureListener(CaptureOverlay aListener);

   void setCenterMessage(String centerMsg);

   void setDetectionSettings(DetectionSettings aSettings);

   void setDetector(IDocumentDetector aDetector);

   void setDocumentSampleImage(Bitmap bitmap);

   void setGuidanceEnabled(boolean enableGuidance);

   void setGuidanceFrameWidth(int width);

   void setOuterOverlayFrameColor(int color);

   void setSteadyGuidanceFrameColor(int color);

   void setUserInstructionMessage(String message);

   void setUserInstructionMessageTextSize(int textSize);

   void setVibrationEnabled(boolean enable);

   void stopCapture();

   void setCameraManager(CameraManager cameraManager);
}

/*
 * Makes the callback-driven image processor blocking. processImage takes a processor for the
 * profile, registers a listener that stores the output event, starts processing and waits on this
 * object's monitor until the event arrives. Calls on one instance run one at a time because the
 * whole sequence holds that monitor.
 */
package com.cyvaren.mobile.sdk.di;

import bolts.Capture;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutEvent;
import com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutListener;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extraction.ProcessorProvider;
import com.cyvaren.mobile.sdk.settings.ImageProcessor2;

class SyncImageProcessor implements ImageProcessor2 {

  private ProcessorProvider processorFactory;

  public SyncImageProcessor(final ProcessorProvider processorFactory) {
    super();
    this.processorFactory = processorFactory;
  }

  // Runs the asynchronous processor and blocks until it reports the output image.
  @Override
  public Image processImage(final String profileName, final Image image) {
    final ImageProcessor processor = processorFactory.getProcessor(profileName);
    final Capture<ImageOutEvent> capture = new Capture<>();
    // The monitor is taken before processing starts, so the listener cannot store and notify until
    // this thread waits. Because monitors are reentrant, a listener fired on this same thread
    // still gets through.
    synchronized (SyncImageProcessor.this) {
      processor.addImageOutEventListener(new ImageOutListener() {
        @Override
        public void imageOut(ImageOutEvent e) {
          synchronized (SyncImageProcessor.this) {
            capture.set(e);
            SyncImageProcessor.this.notifyAll();
          }
        }
      });
      try {
        processor.processImage(image);
        while (capture.get() == null) {
          wait();
        }
        ImageOutEvent event = capture.get();
        if (event.getStatus() != ErrorInfo.KMC_SUCCESS) {
          throw new KmcRuntimeException(event.getStatus());
        }
        return event.getImage();
      } catch (KmcException | InterruptedException cause) {
        throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, cause);
      } finally {
        // Cleanup runs whether the image came back, the status failed or the wait was interrupted.
        processor.doCleanup();
      }
    }
  }
}

/*
 * Debug variant of BaseDetector that adds to normal frame handling: it draws the detected tetragon
 * and the GPU-processed image on a CaptureOverlayView, and shows frame rate and average processing
 * time. attachListener and setDetector keep the overlay and the debug detector only when their
 * types match, and the extra drawing is skipped until they are set. The constructor turns on the
 * global GPU setting for showing processed images.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.gpu.GPUSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlayView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

public class DebugDetectorPreview extends BaseDetector {
	/**
	 * Start of the current measuring window; zero means no frame has been seen yet, so the next
	 * frame starts the window.
	 */
	private long frameStartMillis = 0;
	private long totalProcessingMillis = 0;
	private int frameCount = 0;

	private DocumentDetectorDebug debugDetector = null;
	private CaptureOverlayView debugRenderer = null;

	public DebugDetectorPreview(Context context) {
		super(context);
		GPUSettings.getSettings().showProcessedImageAndBounds = true;
	}

	@Override
	public void attachListener(CaptureOverlay drawer) {
		super.attachListener(drawer);

		if (drawer instanceof CaptureOverlayView) {
			debugRenderer = (CaptureOverlayView)drawer;
		}
	}

	@Override
	protected void reportFrameBounds() {
		super.reportFrameBounds();

		if (debugRenderer != null) {
			// Holds the base class lock while reading the bounds and size of lastFrame.
			synchronized(_lock) {
				debugRenderer.drawTetragon(lastFrame.getBounds(), lastFrame.getWidth(), lastFrame.getHeight());
			}
		}
	}

	@Override
	public void onPreviewFrame(PreviewFrameEvent frame) {
		long startProcessingMillis = System.currentTimeMillis();
		if (frameStartMillis == 0)
			frameStartMillis = startProcessingMillis;

		super.onPreviewFrame(frame);
		
		if (debugDetector != null && debugDetector.getGpuDocumentDetector() != null) {
			if (GPUSettings.getSettings().showProcessedImageAndBounds && debugRenderer != null) {
				debugRenderer.showImage(debugDetector.getGpuDocumentDetector().getBitmap(frame.getRotation()));
			}
		}
		
		long endProcessingMillis = System.currentTimeMillis();

		++frameCount;
		// Processing time counts only the time spent inside this method, while totalMillis below
		// is wall time since the window began, including gaps between frames.
		totalProcessingMillis += (endProcessingMillis - startProcessingMillis);

		long totalMillis = endProcessingMillis - frameStartMillis;

		// Report statistics at most every two seconds, then start a new measuring window
		if (totalMillis >= 2000 && debugRenderer != null) {
			// Example: 50 frames over 2500 ms gives (int)(1000*50/2500) = 20 per second.
			int perSecondCount = (int)(1000.0F * frameCount / totalMillis);
			
			double avgProcessingMillis = ((double)totalProcessingMillis) / frameCount;
			
			frameStartMillis = endProcessingMillis;
			frameCount = 0;
			totalProcessingMillis = 0;

			debugRenderer.showMessages("Processing frequency: " + perSecondCount,
											 "Camera: " + frame.getWidth() + " x " + frame.getHeight(),
											 "Avg Processing Time: " + String.format("%.2f", avgProcessingMillis) + " ms");
		}
	}

	@Override
	public void setDetector(IDocumentDetector detector) {
		super.setDetector(detector);

		if (detector instanceof DocumentDetectorDebug) {
			debugDetector = (DocumentDetectorDebug)detector;
		}
	}
}

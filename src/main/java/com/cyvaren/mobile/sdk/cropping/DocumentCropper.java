/*
 * Crops a bitmap to the area a document detector finds, padded by a border, or returns the input
 * unchanged when detection gives no result. Each crop call gets a detector from the provider and
 * runs it with the shared settings. The result's tetragon goes to cropToBounds, and the detector
 * is destroyed before the bitmap is returned.
 */
package com.cyvaren.mobile.sdk.cropping;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import javax.inject.Provider;

public class DocumentCropper {
	private static final double BORDER_RATIO = 0.03D;
	/**
	 * Built once with its default constructor and reused by every crop call on this instance.
	 */
	private final DocumentDetectionSettings settings = new DocumentDetectionSettings();
	private final Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;
	
	DocumentCropper (
			Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider
	) {
		this.detectorProvider = detectorProvider;
	}
	
	private static Bitmap cropToBounds (
			Bitmap source,
			BoundingTetragon bounds
	) {
		int bitmapWidth = source.getWidth();
		int bitmapHeight = source.getHeight();
		// The four lines reduce the tetragon to the axis-aligned box around it, taking the outer
		// coordinate of each corner pair, so a skewed quadrilateral is never clipped.
		int left = Math.min(bounds.getTopLeft().x, bounds.getBottomLeft().x);
		int right = Math.max(bounds.getTopRight().x, bounds.getBottomRight().x);
		int top = Math.min(bounds.getTopLeft().y, bounds.getTopRight().y);
		int bottom = Math.max(bounds.getBottomLeft().y, bounds.getBottomRight().y);
		// The border is 3% of the shorter side, with a floor of 50 pixels; for 1080x1920 it is
		// (int)32.4 = 32, so 50 is used, while a 2000-pixel shorter side gives 60.
		int border = Math.max((int)(BORDER_RATIO * Math.min(bitmapWidth, bitmapHeight)), 50);
		int x = Math.max(0, left - border);
		int y = Math.max(0, top - border);
		// The right and bottom edges are clamped to the last pixel and counted inclusively, so x +
		// width never exceeds the bitmap width; for example, width 1000, left 10, right 990 and
		// border 50 give x 0 and width 999 - 0 + 1 = 1000.
		int width = Math.min(bitmapWidth-1, right + border) - x + 1;
		int height = Math.min(bitmapHeight-1, bottom + border) - y + 1;
		return Bitmap.createBitmap(source, x, y, width, height);
	}
	
	public Bitmap crop (
			Bitmap source
	) {
		IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector = detectorProvider.get();
		DocumentDetectionResult result = detector.detect(settings, source);
		Bitmap cropped = result != null ? cropToBounds(source, result.getBounds()) : source;
		// The detector is released only after cropToBounds has read the result's bounds.
		detector.destroy();
		return cropped;
	}
}

/*
 * Builds a new DocumentCropper on every get, handing on the detector provider it was created with.
 * The provider itself is passed, not a detector, so detectors are obtained later, one per crop
 * call.
 */
package com.cyvaren.mobile.sdk.cropping;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentCropperFactory implements Factory<DocumentCropper> {
	private final Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;
	
	public DocumentCropperFactory (
			Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider
	) {
		// The assert runs only when assertions are enabled; otherwise a null provider is stored,
		// and the failure shows up at the first crop.
		assert detectorProvider != null;
		this.detectorProvider = detectorProvider;
	}
	
	public static Factory<DocumentCropper> create (
			Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider
	) {
		return new DocumentCropperFactory(detectorProvider);
	}
	
	public DocumentCropper newInstance () {
		return new DocumentCropper(detectorProvider);
	}
	
	@Override public DocumentCropper get () {
		return newInstance();
	}
}

/*
 * Supplies the preview SurfaceView derived from a CameraPreviewView by CaptureSdkModule. The view
 * is fetched from its provider on each call before the module extracts the surface, and a null
 * surface becomes NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraPreviewView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewSurfaceProvider implements Factory {
	private final Provider<CameraPreviewView> previewViewProvider;
	private final CaptureSdkModule module;

	public PreviewSurfaceProvider(final CaptureSdkModule module, final Provider<CameraPreviewView> previewViewProvider) {
		assert module != null;
		this.module = module;
		assert previewViewProvider != null;
		this.previewViewProvider = previewViewProvider;
	}

	@Override
	public Object get() {
		return providePreviewSurface();
	}

	public SurfaceView providePreviewSurface() {
		// A null SurfaceView is stopped here, so consumers of the preview surface get either a
		// view or an exception.
		final SurfaceView surfaceView = module.providePreviewSurface(previewViewProvider.get());
		if (surfaceView == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return surfaceView;
	}

	public static Factory<SurfaceView> create(final CaptureSdkModule module, final Provider<CameraPreviewView> previewViewProvider) {
		return new PreviewSurfaceProvider(module, previewViewProvider);
	}
}

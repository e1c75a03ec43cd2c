/*
 * Fills the injected fields of a BaseOverlayView. injectFields first runs the RelativeLayout
 * injector on the instance so superclass members are handled. It then takes one object from each
 * of five providers and stores it in the matching field: the document overlay frame, the capture
 * messages frame, the captured image view, the circle animation view, and captureSettings, which
 * receives a MessageListener. OverlayViewMembersInjector accepts a
 * MembersInjector<BaseOverlayView> as its base step, so CaptureOverlayView injection can chain
 * through this type.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.widget.RelativeLayout;

import com.cyvaren.mobile.sdk.view.MessageListener;
import com.cyvaren.mobile.sdk.ui.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk.ui.CapturedImageView;
import com.cyvaren.mobile.sdk.views.CircleAnimationView;
import com.cyvaren.mobile.sdk.views.DocumentOverlayFrameView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOverlayViewMembersInjector implements MembersInjector<BaseOverlayView> {
	private final MembersInjector<RelativeLayout> baseInjector;

	private final Provider<DocumentOverlayFrameView> documentOverlayFrameProvider;

	private final Provider<CaptureMessagesFrameView> captureMessagesFrameProvider;

	private final Provider<CapturedImageView> capturedImageProvider;

	private final Provider<CircleAnimationView> circleAnimationProvider;

	/**
	 * Supplies the MessageListener that ends up in the view's captureSettings field.
	 */
	private final Provider<MessageListener> captureSettingsProvider;

	public BaseOverlayViewMembersInjector(
		MembersInjector<RelativeLayout> baseInjector,
		Provider<DocumentOverlayFrameView> documentOverlayFrameProvider,
		Provider<CaptureMessagesFrameView> captureMessagesFrameProvider,
		Provider<CapturedImageView> capturedImageProvider,
		Provider<CircleAnimationView> circleAnimationProvider,
		Provider<MessageListener> captureSettingsProvider) {

		assert baseInjector != null;
		this.baseInjector = baseInjector;

		assert documentOverlayFrameProvider != null;
		this.documentOverlayFrameProvider = documentOverlayFrameProvider;

		assert captureMessagesFrameProvider != null;
		this.captureMessagesFrameProvider = captureMessagesFrameProvider;
		assert capturedImageProvider != null;
		this.capturedImageProvider = capturedImageProvider;

		assert circleAnimationProvider != null;
		this.circleAnimationProvider = circleAnimationProvider;

		assert captureSettingsProvider != null;
		this.captureSettingsProvider = captureSettingsProvider;
	}

	@Override
	public void injectMembers(BaseOverlayView instance) {
		injectFields(instance);
	}

	/**
	 * Static entry point that wraps the six dependencies without extra logic; the constructor's
	 * asserts still apply to them.
	 */
	public static MembersInjector<BaseOverlayView> create(
		MembersInjector<RelativeLayout> baseInjector,
		Provider<DocumentOverlayFrameView> documentOverlayFrameProvider,
		Provider<CaptureMessagesFrameView> captureMessagesFrameProvider,
		Provider<CapturedImageView> capturedImageProvider,
		Provider<CircleAnimationView> circleAnimationProvider,
		Provider<MessageListener> captureSettingsProvider) {

		return new BaseOverlayViewMembersInjector(
				baseInjector,
				documentOverlayFrameProvider,
				captureMessagesFrameProvider,
				capturedImageProvider,
				circleAnimationProvider,
				captureSettingsProvider);
	}

	/**
	 * A null view is refused with NullPointerException before any provider is called.
	 */
	public void injectFields(BaseOverlayView instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base injection runs first, so RelativeLayout-level members are set before this class
		// assigns its own five fields.
		baseInjector.injectMembers(instance);
		// Each get() asks its provider anew; whether the result is a fresh or shared object
		// depends on that provider's binding.
		instance._documentOverlayFrameView = documentOverlayFrameProvider.get();
		instance._captureMessagesFrameView = captureMessagesFrameProvider.get();
		instance._capturedImageView = capturedImageProvider.get();
		instance._circleAnimationView = circleAnimationProvider.get();
		instance.captureSettings = captureSettingsProvider.get();
	}
}

/*
 * Container for an overlay whose parts are injected into package-visible fields. Each time the
 * view is attached, the parts are added as full-size children; on detach they are removed, so the
 * next attach adds them again. Missing parts are skipped. showMessage shows text on the message
 * part when there is one and forwards it to the capture settings listener.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvaren.mobile.sdk.ui.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk.ui.CapturedImageView;
import com.cyvaren.mobile.sdk.view.MessageListener;
import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.cyvaren.mobile.sdk.views.CircleAnimationView;
import com.cyvaren.mobile.sdk.views.DocumentOverlayFrameView;

/**
 * Capture overlay made of the injected parts: document frame, message view, captured image and
 * capture animation. The parts are added as children while the overlay is attached.
 */
public class BaseOverlayView extends RelativeLayout implements CaptureOverlay, MessageListener {
    DocumentOverlayFrameView _documentOverlayFrameView;
    CaptureMessagesFrameView _captureMessagesFrameView;
    CapturedImageView _capturedImageView;
    CircleAnimationView _circleAnimationView;
    MessageListener captureSettings;

    public BaseOverlayView(Context context) {
        super(context);
    }

    private View[] parts() {
        // Children are drawn in the order they are added, so the frame sits lowest and the message
        // view ends up above the image and the animation.
        return new View[]{
                _documentOverlayFrameView == null ? null : _documentOverlayFrameView.getView(),
                _capturedImageView == null ? null : _capturedImageView.getView(),
                _circleAnimationView == null ? null : _circleAnimationView.getView(),
                _captureMessagesFrameView == null ? null : _captureMessagesFrameView.getView()};
    }

    @Override
    protected void onAttachedToWindow() {
        for (View part : parts()) {
            // Skipping a part that already has a parent avoids the IllegalStateException that
            // addView throws for a view owned by another layout. It also keeps a repeated attach
            // from adding a part twice.
            if (part != null && part.getParent() == null) {
                addView(part, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the parts frees them, so the next attach can add them to this overlay or to
        // another one.
        removeAllViews();
    }

    /**
     * Shows the message on the message part and passes it on to the capture settings listener.
     */
    @Override
    public void showMessage(String message) {
        if (_captureMessagesFrameView != null) {
            TextOverlay overlay = new TextOverlay();
            overlay.setMessage(message);
            _captureMessagesFrameView.setMessage(overlay);
        }
        // The self check stops showMessage from calling itself without end when this overlay is
        // its own settings listener.
        if (captureSettings != null && captureSettings != this) {
            captureSettings.showMessage(message);
        }
    }
}

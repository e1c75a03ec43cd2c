/*
 * Lays out a horizontal row of two black buttons with white text, accept and retake, and forwards
 * their clicks to a ReviewActionListener. The buttons are built in setupButtons before the
 * constructor attaches click handlers, and the listener can be set or replaced later through
 * setListener.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvaren.mobile.sdk._internal.utility.ResourceUtils;
import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;
import com.cyvaren.mobile.sdk.ui.ReviewActionListener;

public class ReviewButtonsView extends LinearLayout implements DeviceCapabilities {
    /**
     * Opaque ARGB colors: black for the button backgrounds, white for their text.
     */
    private static final int BLACK_COLOR = 0xFF000000;
    private static final int WHITE_COLOR = 0xFFFFFFFF;

    /**
     * Set through setListener and read on every click, so clicks before a listener is set, or
     * after it is set to null, do nothing.
     */
    ReviewActionListener listener;

    protected Button acceptButton;
    protected Button retakeButton;

    public ReviewButtonsView(Context context) {
        super(context);

        // Must run before the click handlers below, because it is what creates acceptButton and
        // retakeButton.
        setupButtons(context);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAccept();
            }
        });

        retakeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onReject();
            }
        });
    }

    private void setupButtons(Context context) {
        setOrientation(HORIZONTAL);

        acceptButton = new Button(context);
        acceptButton.setText(ResourceUtils.getString(context, "img_review_accept"));
        acceptButton.setBackgroundColor(BLACK_COLOR);
        acceptButton.setTextColor(WHITE_COLOR);
        LayoutParams acceptButtonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        acceptButtonLayoutParams.gravity = Gravity.LEFT;
        // Both buttons get weight 1, so the row's leftover width is split evenly between them.
        acceptButtonLayoutParams.weight = 1;
        addView(acceptButton, acceptButtonLayoutParams);

        retakeButton = new Button(context);
        retakeButton.setText(ResourceUtils.getString(context, "img_review_retake"));
        retakeButton.setBackgroundColor(BLACK_COLOR);
        retakeButton.setTextColor(WHITE_COLOR);
        LayoutParams retakeButtonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retakeButtonLayoutParams.gravity = Gravity.RIGHT;
        retakeButtonLayoutParams.weight = 1;
        addView(retakeButton, retakeButtonLayoutParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListener(ReviewActionListener listener) {
        this.listener = listener;
    }

}

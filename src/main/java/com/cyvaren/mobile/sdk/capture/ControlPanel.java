/*
 * Wraps one cancel-labelled exit button in a LinearLayout that screens add to their layout through
 * getView. The button starts hidden and setExitButtonEnabled shows or hides it. A click goes to
 * the ControlListener from setListener, and does nothing while none is set.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.ui.ControlListener;

/**
 * Control panel of the workflow screens: an exit button, shown when enabled.
 */
public class ControlPanel extends LinearLayout implements Analytics {
    private final Button exitButton;
    private ControlListener listener;

    public ControlPanel(Context context) {
        super(context);
        exitButton = new Button(context);
        exitButton.setText(android.R.string.cancel);
        // GONE rather than INVISIBLE, so a hidden button takes no room in the panel.
        exitButton.setVisibility(GONE);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExitButtonClick();
                }
            }
        });
        addView(exitButton);
    }

    @Override
    public View getView() {
        // The panel is itself the view, so callers add this object straight into their layout.
        return this;
    }

    @Override
    public void setExitButtonEnabled(boolean enabled) {
        exitButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setListener(ControlListener listener) {
        this.listener = listener;
    }
}

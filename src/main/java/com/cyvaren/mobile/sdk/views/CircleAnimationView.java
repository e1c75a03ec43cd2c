package com.cyvaren.mobile.sdk.views;

import android.view.View;

/**
 * The capture animation part of a capture overlay.
 */
public interface CircleAnimationView {
    View getView();
}

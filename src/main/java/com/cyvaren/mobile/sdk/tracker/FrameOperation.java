package com.cyvaren.mobile.sdk.tracker;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;

/**
 * One frame to hand to the native tracker.
 */
public abstract class FrameOperation {
    abstract void applyTo(DocumentTracker tracker);
}

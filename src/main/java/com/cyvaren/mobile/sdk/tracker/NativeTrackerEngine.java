package com.cyvaren.mobile.sdk.tracker;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;
import com.cyvaren.android.abc.machine_vision.TrackedDocument;

/**
 * NativeTracker on the native document tracker. The registered listener's tracker name selects
 * the edge type the tracker looks for.
 */
public class NativeTrackerEngine implements NativeTracker {
    private final DocumentTracker tracker = new DocumentTracker();

    @Override
    public void registerListener(TrackerListener listener) {
        tracker.setEdgeType(listener.getTrackerName());
    }

    @Override
    public TrackedDocument track(FrameOperation operation) {
        operation.applyTo(tracker);
        return tracker.getTrackedDocument();
    }
}

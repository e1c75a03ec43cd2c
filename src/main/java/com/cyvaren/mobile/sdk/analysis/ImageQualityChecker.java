package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.frame.FrameSource;
import com.squareup.otto.Subscribe;

/**
 * Measures the brightness of every preview frame and posts it as a TorchLuminanceEvent, flagged
 * when it is below the darkness threshold.
 */
public class ImageQualityChecker {

    public static final int DARK_THRESHOLD = 50;

    private final FrameSource brightnessSource;
    private final EventBus2 bus;

    public ImageQualityChecker(FrameSource brightnessSource, EventBus2 bus) {
        this.brightnessSource = brightnessSource;
        this.bus = bus;
        bus.register(this);
    }

    @Subscribe
    public void onFrame(Frame frame) {
        int brightness = brightnessSource.computeBrightness(frame.data, frame.width, frame.height);
        bus.post(new TorchLuminanceEvent(this, brightness, brightness < DARK_THRESHOLD, false));
    }
}

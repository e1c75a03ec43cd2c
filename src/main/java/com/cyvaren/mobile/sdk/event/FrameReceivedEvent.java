package com.cyvaren.mobile.sdk.event;

/**
 * A preview frame entered the capture stages.
 */
public class FrameReceivedEvent {
    public final Frame frame;

    public FrameReceivedEvent(Frame frame) {
        this.frame = frame;
    }
}

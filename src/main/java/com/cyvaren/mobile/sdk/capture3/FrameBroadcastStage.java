/*
 * Chain stage that posts a FrameReceivedEvent for every frame it is asked about and always
 * forwards the frame. It never registers with the bus, so it only posts events and never receives
 * them.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.FrameReceivedEvent;

public class FrameBroadcastStage implements Node {

    private final EventBus2 _bus;
    private Node next;

    public FrameBroadcastStage(final EventBus2 bus) {
        _bus = bus;
    }

    @Override
    public void link(final Node stage) {
        next = stage;
    }

    @Override
    public boolean accepts(final Frame frame) {
        final Node nextStage = next;
        // The event is posted before the later stages run, so listeners see frames that the rest
        // of the chain may still reject.
        _bus.post(new FrameReceivedEvent(frame));
        return nextStage == null || nextStage.accepts(frame);
    }

}

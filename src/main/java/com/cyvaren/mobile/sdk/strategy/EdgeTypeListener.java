package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.TrackerListener;

import java.util.UUID;

/**
 * Tells the native tracker which edge type to use: its tracker name is the edge type's name.
 */
class EdgeTypeListener implements TrackerListener {
    private final String sessionId = UUID.randomUUID().toString();
    private EdgeType edgeType = defaultEdgeType();

    EdgeType defaultEdgeType() {
        return EdgeType.values()[0];
    }

    void setEdgeType(EdgeType edgeType) {
        this.edgeType = edgeType;
    }

    @Override
    public String getTrackerName() {
        return edgeType.name();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}

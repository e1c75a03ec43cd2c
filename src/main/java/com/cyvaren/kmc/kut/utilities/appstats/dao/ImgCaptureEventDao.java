/*
 * Row of the ImgCaptureEvent table for one capture event: the client instance, the event id stored
 * as its constant name, the event time, an int value and the image id.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;

/**
 * Record of an image capture event.
 */
public class ImgCaptureEventDao extends AppStatsDao {
    public ImgCaptureEventDao() {
        super("ImgCaptureEvent", "sessionKey", "instanceId", "eventType", "eventTime", "value", "imageID");
    }

    public void setInstanceId(String instanceId) { put("instanceId", instanceId); }

    public void setEventType(AppStatsEventIDType eventType) { put("eventType", eventType); }

    public void setEventTime(long eventTime) { put("eventTime", eventTime); }

    public void setValue(int value) { put("value", value); }

    public void setImageID(String imageID) { put("imageID", imageID); }
}

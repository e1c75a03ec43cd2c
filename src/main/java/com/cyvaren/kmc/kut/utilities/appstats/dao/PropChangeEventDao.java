/*
 * Row of the PropChangeEvent table written by PropChangeAppStatsClient: which client changed which
 * property, when, and the old and new values as text, all stored under the open session key.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

/**
 * Record of a changed capture property.
 */
public class PropChangeEventDao extends AppStatsDao {
    public PropChangeEventDao() {
        super("PropChangeEvent", "sessionKey", "instanceId", "eventTime", "property", "fromValue", "toValue");
    }

    public void setInstanceId(String instanceId) { put("instanceId", instanceId); }

    public void setEventTime(long eventTime) { put("eventTime", eventTime); }

    public void setProperty(AppStatsPropertyType property) { put("property", property); }

    public void setFromValue(String fromValue) { put("fromValue", fromValue); }

    public void setToValue(String toValue) { put("toValue", toValue); }
}

/*
 * Turns a capture property change into one stored stats record. logAppStats remembers the event
 * id, then lets the base class decide, by its recording flag and any throttle for that id, whether
 * the logger runs. The logger builds a PropChangeEventDao only for property change events and
 * passes it to the store as a one-record array.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.PropChangeEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

/**
 * Records changes of capture properties, one insert record per property change event.
 */
public class PropChangeAppStatsClient extends AppStatsClient {
    private AppStatsEventIDType eventId = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;

    public PropChangeAppStatsClient(String instanceId, AppStatsInstanceType instanceType, boolean recordingEnabled) {
        super(instanceId, instanceType, recordingEnabled);
    }

    @Override
    protected AppStatsEventIDType getEventId() {
        return eventId;
    }

    public void logAppStats(AppStatsEventIDType eventIDType, final AppStatsPropertyType property, final String from, final String to) {
        // Set before the recording check, so getEventId reports the last requested id even when
        // recording is off or the event is throttled.
        eventId = eventIDType;
        logEventIfAppsStatsRecordingOn(eventIDType, new AppStatsClientEventLogger() {
            @Override
            public void logEvent(AppStatsEventIDType type) {
                // Any other event id is accepted but writes nothing.
                if (type == AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT) {
                    PropChangeEventDao dao = new PropChangeEventDao();
                    dao.setInstanceId(instanceId);
                    dao.setEventTime(asFriend.currentEventTime());
                    dao.setProperty(property);
                    dao.setFromValue(from);
                    dao.setToValue(to);
                    dao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
                    // The session key is read from the store at the moment the event is logged, so
                    // it is null when no stats session is open.
                    dao.setSessionKey(dao.getAppStatsSessionKey());
                    logAppStats(new AppStatsDao[] { dao });
                }
            }
        });
    }
}

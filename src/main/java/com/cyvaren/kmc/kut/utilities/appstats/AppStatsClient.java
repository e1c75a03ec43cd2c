package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the stats clients: an instance id, recording on or off, per-event throttling, and the
 * path of records to the store.
 */
public abstract class AppStatsClient {

    /**
     * Clock and session data the clients stamp their records with.
     */
    public static class Friend {
        public long currentEventTime() {
            return System.currentTimeMillis();
        }

        public String getLastSessionEventID() {
            return AppStatsStore.getLastSessionEventID();
        }
    }

    protected final String instanceId;
    protected final Friend asFriend = new Friend();
    private final boolean recordingEnabled;
    private final Map<AppStatsEventIDType, Integer> throttleTimes = new EnumMap<AppStatsEventIDType, Integer>(AppStatsEventIDType.class);
    private final Map<AppStatsEventIDType, Long> lastEventTimes = new EnumMap<AppStatsEventIDType, Long>(AppStatsEventIDType.class);

    protected AppStatsClient() {
        this(genInstanceId(), null, true);
    }

    protected AppStatsClient(AppStatsInstanceType instanceType) {
        this(genInstanceId(), instanceType, true);
    }

    protected AppStatsClient(String instanceId, AppStatsInstanceType instanceType, boolean recordingEnabled) {
        this.instanceId = instanceId;
        this.recordingEnabled = recordingEnabled;
    }

    public static String genInstanceId() {
        return UUID.randomUUID().toString();
    }

    public String getInstanceId() {
        return instanceId;
    }

    protected abstract AppStatsEventIDType getEventId();

    protected void logAppStats(AppStatsDao[] records) {
        AppStatsStore.write(records);
    }

    /**
     * Events of that type closer together than the time (ms) are dropped.
     */
    protected void mapEventThrottleTime(AppStatsEventIDType eventIDType, int milliseconds) {
        throttleTimes.put(eventIDType, milliseconds);
    }

    protected void logEventIfAppsStatsRecordingOn(AppStatsEventIDType eventIDType, AppStatsClientEventLogger logger) {
        if (!recordingEnabled) {
            return;
        }
        Integer throttle = throttleTimes.get(eventIDType);
        if (throttle != null) {
            long now = asFriend.currentEventTime();
            Long last = lastEventTimes.get(eventIDType);
            if (last != null && now - last < throttle) {
                return;
            }
            lastEventTimes.put(eventIDType, now);
        }
        logger.logEvent(eventIDType);
    }

    public void appStatsSessionCreate() {
        appStatsSessionCreate(instanceId);
    }

    /**
     * Opens the stats session under the given key, so clients can share one session.
     */
    public void appStatsSessionCreate(String sessionKey) {
        AppStatsStore.beginSession(sessionKey);
    }

    public void appStatsSessionDismiss() {
        AppStatsStore.endSession();
    }
}

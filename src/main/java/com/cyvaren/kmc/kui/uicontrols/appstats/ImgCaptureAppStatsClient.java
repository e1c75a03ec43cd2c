/*
 * Records image-capture statistics through the AppStats superclass. Callers set a number with
 * setEventValue, then call logAppStats with an event type. The one-argument form handles focus,
 * page-detect, levelness and stability readings, and the two-argument form handles capture events
 * that carry an image ID. Both hand a callback to logEventIfAppsStatsRecordingOn. When the
 * callback runs, it sets eventId and calls logCaptureEvent. eventId, eventValue and imageID are
 * shared fields read there, so each call overwrites the state of the one before.
 */
package com.cyvaren.kmc.kui.uicontrols.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.ImgCaptureEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.mobile.sdk.bus.Log2;

/**
 * Client view of the AppStats host for logging events of type  APP_STATS_IMG_CAPTURE_EVENT & APP_STATS_IMG_EXP_CAPTURE_EVENT that are specific to Image Capture control.
 *
 *
 */
public class ImgCaptureAppStatsClient extends AppStatsClient
{
    /** The log tag */
    static final String TAG = ImgCaptureAppStatsClient.class.getSimpleName();

    /**
     * Data access object for stats info specific to an event.
     */
    private ImgCaptureEventDao eventDao = null;

    /**
     * Starts as UNKNOWN and is overwritten by the callbacks just before logCaptureEvent;
     * getEventId returns it.
     */
    AppStatsEventIDType eventId = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;
    String imageID = null;

    int eventValue = 0;

    /**
     * Each holds the last logged value for its readiness type and starts at -1, so a first reading
     * other than -1 passes the change test.
     */
    int level = -1;
    int stabilityValue = -1;
    int focusValue = -1;
    int pendingValue = -1;
    int pageDetectValue = -1;
    AppStatsEventIDType previousEventId = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;

    public ImgCaptureAppStatsClient  (AppStatsInstanceType instanceType)
    {
        super (instanceType);
        registerThrottleTimes();
    }

    public ImgCaptureAppStatsClient  (final String instanceId, AppStatsInstanceType instanceType, final boolean recordingEnabled)
    {
        super (instanceId, instanceType, recordingEnabled);
        registerThrottleTimes();
    }


    /**
     * Builds a new DAO from the current eventId, eventValue and imageID, so those fields must be
     * set first; eventDao keeps only the latest one.
     */
    final void logCaptureEvent()
    {
        eventDao = new ImgCaptureEventDao ();
        eventDao.setInstanceId (instanceId);
        eventDao.setEventType (eventId);
        eventDao.setEventTime (asFriend.currentEventTime ());
        eventDao.setDsOperation (AppStatsDsOpType.APP_STATS_DS_INSERT);
        eventDao.setValue(eventValue);
        eventDao.setImageID(imageID);

        eventDao.setSessionKey (eventDao.getAppStatsSessionKey ());
        // Passes the single DAO as a one-element array to the superclass's array overload.
        logAppStats (new AppStatsDao[] { eventDao });
    }

    /**
     * This method maps the default throttle time for all relevant AppStats events supported within Image Capture control.
     *
     */
    private void registerThrottleTimes()
    {
        // Gives each of the four readiness types the same throttle value of 500; capture event
        // types get no entry here.
        mapEventThrottleTime(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_FOCUS, 500);
        mapEventThrottleTime(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_PAGEDETECT, 500);
        mapEventThrottleTime(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_LEVELNESS, 500);
        mapEventThrottleTime(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_STABILITY, 500);
    }

    @Override
	protected AppStatsEventIDType getEventId() {
		return eventId;
	}

    /**
     * This method is used to log events of type APP_STATS_IMG_CAPTURE_*
     *
     * @param eventIDType for which the event needs to be logged
     */
    public void logAppStats(final AppStatsEventIDType eventIDType)
    {
        logEventIfAppsStatsRecordingOn(eventIDType, new AppStatsClientEventLogger () {
            @Override
            public void logEvent (AppStatsEventIDType eventIDType)
            {
                // Cleared first so a readiness DAO never carries the image ID left by an earlier
                // capture event.
                imageID = null;
                switch (eventIDType)
                {
                    case APP_STATS_IMG_CAPTURE_FOCUS:
                        eventId = eventIDType;

                        // Example: with focusValue at -1, setEventValue(3) makes this log and
                        // store 3. A repeat with 3 logs nothing until the value changes, and the
                        // previousEventId test must also pass.
                        if ((previousEventId != eventIDType)&&(focusValue != eventValue))
                        {
                            logCaptureEvent();
                            focusValue = eventValue;
                        }
                        break;

                    case APP_STATS_IMG_CAPTURE_PAGEDETECT:
                        eventId = eventIDType;

                        if ((previousEventId != eventIDType)&&(pageDetectValue != eventValue))
                        {
                            logCaptureEvent();
                            pageDetectValue = eventValue;
                        }
                        break;

                    case APP_STATS_IMG_CAPTURE_LEVELNESS:
                        eventId = eventIDType;

                        if ((previousEventId != eventIDType)&&(level != eventValue))
                        {
                            Log2.debug(TAG, "------ImgCaptureAppStatsClient :: APP_STATS_IMG_CAPTURE_LEVELNESS event = " + eventValue);
                            logCaptureEvent();
                            level = eventValue;
                        }
                        break;

                    case APP_STATS_IMG_CAPTURE_STABILITY:
                        eventId = eventIDType;

                        if ((previousEventId != eventIDType)&&(stabilityValue != eventValue))
                        {
                            logCaptureEvent();
                            stabilityValue = eventValue;
                        }
                        break;
                    // Any other type logs nothing and leaves eventId unchanged, but imageID has
                    // already been cleared.
                    default: break;
                }
            }
        });
    }

    /**
     * This method is overloaded for events of type APP_STATS_IMG_CAPTURE_EVENT, APP_STATS_IMG_EXP_CAPTURE_EVENT & APP_STATS_IMG_FORCE_CAPTURE_EVENT
     *
     * @param eventIDType for which the event needs to be logged
     */
    public void logAppStats(final AppStatsEventIDType eventIDType, final String imageIDValue)
    {
        logEventIfAppsStatsRecordingOn(eventIDType, new AppStatsClientEventLogger () {
            @Override
            public void logEvent (AppStatsEventIDType eventIDType)
            {
                // Only these three types log. Their DAO still takes whatever value setEventValue
                // last stored.
                if( eventIDType == AppStatsEventIDType.APP_STATS_IMG_CAPTURE_EVENT ||
                    eventIDType == AppStatsEventIDType.APP_STATS_IMG_EXP_CAPTURE_EVENT ||
                        eventIDType == AppStatsEventIDType.APP_STATS_IMG_FORCE_CAPTURE_EVENT ) {

                    Log2.debug( TAG, "eventID = " + eventIDType );
                    eventId = eventIDType;
                    imageID = imageIDValue;
                    logCaptureEvent();
                }
            }
        });
    }

    /**
     * The value persists across calls and is read by the next logCaptureEvent.
     */
    public void setEventValue(final int eventValueParam)
    {
        this.eventValue = eventValueParam;
    }

}

/*
 * Turns capture-related bus events into app stats records through two clients that share one
 * instance ID: one client for image capture events and one for property changes. The state
 * handlers log through the matching client and then store the new value, most of them in a finally
 * block, so the stored state advances even if logging throws. Capture requests and captured images
 * are paired through a flag, and session create and dismiss must alternate.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.kmc.kui.uicontrols.appstats.ImgCaptureAppStatsClient;
import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.PropChangeAppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.AutoCaptureRequest;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.ContinuousCaptureChangedEvent;
import com.cyvaren.mobile.sdk.event.DetectModeEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PitchThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.RollThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.SessionCreateEvent;
import com.cyvaren.mobile.sdk.event.SessionDismissEvent;
import com.cyvaren.mobile.sdk.event.StabilityDelayChangedEvent;
import com.squareup.otto.Subscribe;

/**
 * Listens to capture events on the bus and logs them as app stats
 * (image capture events and property changes).
 */
public class CaptureStatsLogger {
    /**
     * Passed to both clients below, so image records and property records carry the same instance
     * ID.
     */
    private final String instanceId = AppStatsClient.genInstanceId();
    private EventBus2 bus;
    private AppStatsEventIDType lastEventType;
    /**
     * True between an AutoCaptureRequest and the next CaptureImageEvent; lastEventType is read
     * only while this is set.
     */
    private boolean captured;
    private ImgCaptureAppStatsClient imageCaptureStats = new ImgCaptureAppStatsClient(instanceId,
            AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, true);
    private PropChangeAppStatsClient propertyStats = new PropChangeAppStatsClient(instanceId,
            AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, false);
    private boolean sessionActive = false;
    /**
     * Because these start at -1, the first change of each threshold or delay is logged from -1.
     * For example, a first pitch threshold of 5 logs -1 to 5.
     */
    private int lastPitchThreshold = -1;
    private int lastRollThreshold = -1;
    private boolean continuousMode = false;
    private PageDetectMode pageDetectMode = PageDetectMode.OFF;
    private int lastStabilityDelay = -1;
    private boolean stable = false;
    private boolean levelness = false;
    private boolean focused;
    private boolean pageDetected = false;

    /**
     * Because it registers in the constructor, the logger receives bus events as soon as it
     * exists.
     */
    public CaptureStatsLogger(EventBus2 bus) {
        this.bus = bus;
        this.bus.register(this);
    }

    @Subscribe
    public void onCaptureRequested(AutoCaptureRequest event) {
        // An explicit request maps to the explicit-capture event ID, and any other request maps to
        // the forced-capture ID.
        AppStatsEventIDType imgCaptType = (event.explicit) ? AppStatsEventIDType
                .APP_STATS_IMG_EXP_CAPTURE_EVENT
                : AppStatsEventIDType.APP_STATS_IMG_FORCE_CAPTURE_EVENT;
        // Every capture record carries the value 1.
        imageCaptureStats.setEventValue(1);
        imageCaptureStats.logAppStats(imgCaptType);
        lastEventType = imgCaptType;
        captured = true;
    }

    @Subscribe
    public void onImageCaptured(CaptureImageEvent event) {
        imageCaptureStats.setEventValue(1);
        // After a request, the image log reuses that request's event type. Otherwise a plain
        // capture event is recorded and remembered.
        if (captured) {
            imageCaptureStats.logAppStats(lastEventType, event.image.getImageID());
            captured = false;
        }
        else {
            lastEventType = AppStatsEventIDType.APP_STATS_IMG_CAPTURE_EVENT;
            imageCaptureStats.logAppStats(lastEventType, event.image.getImageID());
            captured = false;
        }
    }

    /*
       Property Stats
   */
    @Subscribe
    public void onPageDetectModeChanged(DetectModeEvent event) {
        PageDetectMode from = pageDetectMode;
        PageDetectMode to = event.mode;
        try {
            // Logged on every DetectModeEvent, even when the mode is unchanged, with the enum
            // names as the from and to values.
            propertyStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
                    AppStatsPropertyType.PROP_PAGE_DETECT_MODE, from.name(), to.name());
        }
        finally {
            pageDetectMode = to;
        }
    }

    /*
                Page Detect Frame Stats
                */
    @Subscribe
    public void onPageDetectChanged(FrameEvent event) {
        boolean prev = pageDetected;
        boolean next = event.pageDetected;
        // Only a transition is logged, with value 1 for detected and 0 for lost; repeats of the
        // same state record nothing.
        if (prev != next) {
            try {
                imageCaptureStats.setEventValue(next ? 1 : 0);
                imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_PAGEDETECT);
            }
            finally {
                pageDetected = next;
            }
        }
        pageDetected = next;
    }


    @Subscribe
    public void onPitchThresholdChanged(PitchThresholdChangedEvent event) {
        int from = lastPitchThreshold;
        int to = event.threshold;
        try {
            // There is no equality check, so setting the same threshold again still logs a change
            // with equal from and to values.
            propertyStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
                    AppStatsPropertyType.PROP_TYPE_LEVEL_PITCH_THRESHOLD, Integer.toString(from),
                    Integer.toString(to));
        }
        finally {
            lastPitchThreshold = event.threshold;
        }
    }

    @Subscribe
    public void onRollThresholdChanged(RollThresholdChangedEvent event) {
        int from = lastRollThreshold;
        int to = event.threshold;
        try {
            propertyStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
                    AppStatsPropertyType.PROP_TYPE_LEVEL_ROLL_THRESHOLD, Integer.toString(from),
                    Integer.toString(to));
        }
        finally {
            lastRollThreshold = to;
        }
    }

    /*
        Session Stats
     */
    @Subscribe
    public void onSessionCreate(SessionCreateEvent event) {
        // Session create and dismiss must alternate. A second create without a dismiss throws
        // before any client session is opened.
        if (sessionActive) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_SESSION_CREATE_ERROR);
        }
        imageCaptureStats.appStatsSessionCreate();
        // The property client's session is created with the image client's instance ID, which ties
        // the two sessions together.
        propertyStats.appStatsSessionCreate(imageCaptureStats.getInstanceId());
        sessionActive = true;
    }

    @Subscribe
    public void onSessionDismiss(SessionDismissEvent event) {
        if (!sessionActive) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_SESSION_DISMISS_ERROR);
        }
        // Only the image capture client's session is dismissed here.
        imageCaptureStats.appStatsSessionDismiss();
        sessionActive = false;
    }

    /*
        Stability Stats
     */
    @Subscribe
    public void onStabilityChanged(BrightnessEvent event) {
        boolean next = event.stable;
        try {
            // Reads the stable flag of a BrightnessEvent. Only a change from the stored state is
            // logged, as 1 or 0.
            if (next != stable) {
                imageCaptureStats.setEventValue(next ? 1 : 0);
                imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_STABILITY);
            }
        }
        finally {
            stable = next;
        }
    }

    @Subscribe
    public void onStabilityDelayChanged(StabilityDelayChangedEvent event) {
        int from = lastStabilityDelay;
        // Stored even when logging fails, so the next change reports this delay as its from value.
        int to = event.delay;
        try {
            propertyStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
                    AppStatsPropertyType.PROP_TYPE_STABILITY_THRESHOLD, Integer.toString(from),
                    Integer.toString(to));
        }
        finally {
            lastStabilityDelay = to;
        }
    }

    @Subscribe
    public void onContinuousCaptureChanged(ContinuousCaptureChangedEvent event) {
        // The boolean mode is logged as the strings ON and OFF, starting from OFF.
        String from = continuousMode ? "ON" : "OFF";
        String to = event.continuous ? "ON" : "OFF";
        try {
            propertyStats.logAppStats(AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT,
                    AppStatsPropertyType.PROP_CONTINUOUS_CAPTURE_MODE, from, to);
        }
        finally {
            continuousMode = event.continuous;
        }
    }

    /*
        Focus Stats
     */
    @Subscribe
    public void onFocusChanged(FocusChangedEvent event) {
        boolean prev = focused;
        boolean next = event.focused;
        // Follows the same transition rule as page detection. focused starts false, so a first
        // focused event logs 1.
        if (prev != next) {
            try {
                imageCaptureStats.setEventValue(next ? 1 : 0);
                imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_FOCUS);
            }
            finally {
                focused = next;
            }

        }
        focused = next;
    }

    /*
        Levelness Stats
     */
    @Subscribe
    public void onLevelnessChanged(LevelnessChangedEvent event) {
        boolean prev = levelness;
        boolean next = event.level;
        // Levelness follows the same rule, logging 1 on becoming level and 0 on losing it.
        if (prev != next) {
            try {
                imageCaptureStats.setEventValue(next ? 1 : 0);
                imageCaptureStats.logAppStats(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_LEVELNESS);
            }
            finally {
                levelness = next;
            }

        }
        levelness = next;

    }

}

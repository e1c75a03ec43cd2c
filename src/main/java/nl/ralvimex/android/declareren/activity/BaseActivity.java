/*
 * Base activity that tells SessionService whether the app is in the foreground, closes itself when
 * a session-termination event arrives on the EventBus, and locks orientation from a resource
 * integer. A static counter shared by every subclass counts started activities that have tracking
 * on. onStart increments it and sends foreground=true. When onStop brings it to zero, it schedules
 * a background notice after 3 seconds and a service stop after 5 minutes. Each task re-checks the
 * counter, so an activity started in between turns them into no-ops. Subclasses opt out through
 * isSessionTrackingEnabled or isOrientationAllowed.
 */
package nl.ralvimex.android.declareren.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.events.SessionTerminatedNotificationEvent;
import nl.ralvimex.android.declareren.service.SessionService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Has two responsibilities; track session state and adjust orientation based on configuration
 * parameter.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so onStop can clear tasks that a previously stopped activity scheduled.
     */
    private static Handler handler = new Handler(Looper.myLooper());
    /**
     * Zero means no tracked activity is started, which the code treats as the app being in the
     * background.
     */
    static AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Read once in onCreate so that onStart and onStop use the same value and the increments and
     * decrements stay balanced.
     */
    boolean sessionTrackingEnabled;

    /**
     * Returning false excludes the activity from counting, service messages, notification
     * cancelling and closing on session end.
     */
    protected boolean isSessionTrackingEnabled() {
        return true;
    }

    protected boolean isOrientationAllowed() {
        return true;
    }

    private Object eventSubscriber = new SessionEndSubscriber();

    /** Public, so that the bus may call it by reflection. */
    public class SessionEndSubscriber {
        @Subscribe
        public void onEvent(SessionTerminatedNotificationEvent event) {
            // Only tracked activities close when the session is terminated.
            if (sessionTrackingEnabled) {
                finish();
            }
        }
    }

    /**
     * startService delivers the intent to a running SessionService or creates one first.
     */
    private void sendForegroundState(boolean foreground) {
        Intent sessionServiceIntent = new Intent(this, SessionService.class);
        sessionServiceIntent.setAction("ACTION_FOREGOUND_CHANGED");
        sessionServiceIntent.putExtra("EXTRA_FOREGROUND", foreground);
        startService(sessionServiceIntent);
    }

    /**
     * Adjusts orientation based on configuration parameters
     */
    private void adjustOrientation() {
        if (isOrientationAllowed()) {

            // A value of 1 (portrait) locks portrait and 2 (landscape) selects landscape. Any
            // other value leaves the orientation unchanged.
            int allowed_orientation = getResources().getInteger(R.integer.allowed_orientation);
            switch (allowed_orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Log.d("BaseActivity", "adjustOrientation() called with: SCREEN_ORIENTATION_PORTRAIT");
                    break;

                case Configuration.ORIENTATION_LANDSCAPE:

                    // USER_LANDSCAPE exists from API 18 and respects the user's rotation lock.
                    // Older versions fall back to sensor landscape.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // jelly bean mr2 and up
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                        Log.d("BaseActivity", "adjustOrientation() called with: SCREEN_ORIENTATION_USER_LANDSCAPE");
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        Log.d("BaseActivity", "adjustOrientation() called with: SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                    }
                    break;

                default:
                    Log.d("BaseActivity", "adjustOrientation() called with: DEFAULT");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionTrackingEnabled = isSessionTrackingEnabled();
        // Paired with unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(eventSubscriber);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.company_logo_navigationbar);
            actionBar.setBackgroundDrawable(
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.actionbar_background));

            // Look up the platform's action bar title view by name
            int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
            TextView abTitle = (TextView) findViewById(titleId);
            // The lookup can find no view, so the colour is applied only when a title view exists.
            if (abTitle != null) {
                abTitle.setTextColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.navigation_bar_text_color));
            }
        }

        adjustOrientation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(eventSubscriber);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sessionTrackingEnabled) {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Removes the notification whose id is the app_name resource id once the user is back
            // on a tracked screen.
            mNotifyMgr.cancel(R.string.app_name);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sessionTrackingEnabled) {
            // Counting in onStart rather than onResume keeps the counter above zero during
            // navigation. Going from A to B, B's onStart makes it 2 before A's onStop brings it
            // back to 1, so nothing is scheduled.
            activeCount.incrementAndGet();
            sendForegroundState(true);
        }
    }

    @Override
    protected void onStop() {
        if (sessionTrackingEnabled) {
            if (activeCount.decrementAndGet() == 0) {
                // Drops tasks left by an earlier stop so only the newest pair stays pending.
                handler.removeCallbacksAndMessages(null);
                Runnable disableForegroundTask = new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked because a tracked activity may have started within the 3
                        // seconds, for example after a configuration change.
                        if (activeCount.get() == 0) {
                            sendForegroundState(false);
                        }
                    }
                };
                handler.postDelayed(disableForegroundTask, 3000L);

                Runnable stopServiceTask = new Runnable() {
                    @Override
                    public void run() {
                        if (activeCount.get() == 0) {
                            nl.ralvimex.android.declareren.util.Log.logError(this, "stopService() ");
                            Intent sessionServiceIntent = new Intent(BaseActivity.this, SessionService.class);
                            stopService(sessionServiceIntent);
                        }
                    }
                };
                // 300000 ms is 5 minutes after the last tracked activity stopped.
                handler.postDelayed(stopServiceTask, 300000L);
            }
        }
        super.onStop();
    }
}

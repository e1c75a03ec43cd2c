/*
 * Lazy singleton over FirebaseAnalytics: the first getInstance call's context sets up the shared
 * analytics object and later contexts are ignored. trackEvent logs the named event with no
 * parameters.
 */
package nl.ralvimex.android.declareren.util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager
{

    private static AnalyticsManager instance;
    private static FirebaseAnalytics analytics;

    private AnalyticsManager(){}

    public static AnalyticsManager getInstance(Context context)
    {
        if (instance == null)
        {
            analytics = FirebaseAnalytics.getInstance(context);
            instance = new AnalyticsManager();
        }

        return instance;
    }

    public void trackEvent(String event)
    {
        analytics.logEvent(event, null);
    }

}

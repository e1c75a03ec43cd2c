/*
 * Event raised when the server could not be reached. It carries a string resource id and an
 * optional extra detail. Both constructors record a "dial_server_error" analytics event as soon as
 * the object is built. getMessage resolves the resource through the given Context and appends the
 * detail in parentheses only when it is non-empty.
 */
package nl.ralvimex.android.declareren.events;

import android.content.Context;

import nl.ralvimex.android.declareren.ApplicationEx;

public class CouldNotReachServerEvent extends Event {

    private int resourceId;
    private String extraMessage;


    public CouldNotReachServerEvent(int resourceId) {
        this.resourceId = resourceId;

        ApplicationEx.analytics.trackEvent("dial_server_error");
    }

    public CouldNotReachServerEvent(int resourceId, String message) {
        this.resourceId = resourceId;
        this.extraMessage = message;

        ApplicationEx.analytics.trackEvent("dial_server_error");
    }

    public String getMessage(Context c) {
        String msg;

        if (extraMessage != null && !extraMessage.isEmpty()) {
            msg = c.getResources().getString(resourceId) + " (" + extraMessage + ")";
        } else {
            msg = c.getResources().getString(resourceId);
        }

        return msg;
    }
}

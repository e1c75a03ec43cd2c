/*
 * Payload-free marker event; subscribers react only to its type being posted.
 */
package nl.ralvimex.android.declareren.events;

public class SessionTerminatedNotificationEvent extends Event {
}

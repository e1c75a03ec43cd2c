/*
 * Payload-free marker event; posting it is the whole signal to subscribers.
 */
package nl.ralvimex.android.declareren.events;

public class TokenExpiredNotificationEvent extends Event {
}

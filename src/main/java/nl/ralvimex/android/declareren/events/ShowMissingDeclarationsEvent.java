/*
 * Payload-free marker event whose meaning lies entirely in its class.
 */
package nl.ralvimex.android.declareren.events;

public class ShowMissingDeclarationsEvent extends Event {
}

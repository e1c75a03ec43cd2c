/*
 * Payload-free marker event; DeclarationDetailFragment reacts by showing the sending state text.
 */
package nl.ralvimex.android.declareren.events;

public class DeclarationSendingEvent extends Event {
}

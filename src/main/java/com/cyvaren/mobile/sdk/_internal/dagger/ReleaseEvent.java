package com.cyvaren.mobile.sdk._internal.dagger;

/**
 * Posted when a component's objects are to release what they hold.
 */
public class ReleaseEvent {
}

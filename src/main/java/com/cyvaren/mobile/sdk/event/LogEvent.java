/*
 * Carries a level, tag, message and optional throwable as final fields, all set by the one
 * constructor.
 */
package com.cyvaren.mobile.sdk.event;

/**
 * A log entry sent over the bus.
 */
public class LogEvent {
    public enum Level {
        DEBUG, ERROR, VERBOSE
    }

    public final Level level;
    public final String tag;
    public final String message;
    /**
     * Nothing checks for null, so receivers should allow for a missing throwable.
     */
    public final Throwable throwable;

    public LogEvent(Level level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }
}

/*
 * Gives callers one API for errors and warnings, each taking the reporting object, a message and
 * optionally the exception or throwable behind it.
 */
package nl.ralvimex.android.declareren.util;

/**
 * Logging facade; all calls are currently discarded.
 */
public class Log {

    public static void logError(Object object, String message) {
    }

    /**
     * An Exception argument binds here rather than to the Throwable overload, since Java picks the
     * more specific parameter type.
     */
    public static void logError(Object object, String message, Exception exception) {
    }

    public static void logError(Object object, String message, Throwable throwable) {
    }

    public static void logWarning(Object object, String message) {
    }

    public static void logWarning(Object object, String message, Throwable throwable) {
    }
}

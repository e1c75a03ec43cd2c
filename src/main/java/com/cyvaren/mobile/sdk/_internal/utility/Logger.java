/*
 * Logging contract that the static Log2 facade forwards to. It offers tagged-message calls and
 * level methods from verbose to fatal, overloaded on an Object, a String tag, a bare message or a
 * Throwable. It also has named on/off flags.
 */
package com.cyvaren.mobile.sdk._internal.utility;

public interface Logger {
	void debugTagged(String msg);

	void errorTagged(String msg);

	void fatalTagged(String msg);

	void infoTagged(String msg);

	void traceTagged(String msg);

	void verbose(Object object, String msg, Throwable e);

	void verbose(String tag, String msg, Throwable e);

	void verbose(String msg, Throwable e);

	void verbose(Throwable e);

	void debug(Object object, String msg);

	void debug(Object object, String msg, Throwable e);

	void debug(String tag, String msg);

	void debug(String tag, String msg, Throwable e);

	void debug(String msg, Throwable e);

	void debug(Throwable e);

	void info(Object object, String msg);

	void info(Object object, String msg, Throwable e);

	void info(String tag, String msg);

	void info(String tag, String msg, Throwable e);

	void info(String msg, Throwable e);

	/**
	 * Log2's holder turns one such flag on for the on-device extraction package the first time it
	 * fetches the logger. What a flag changes is left to the implementation.
	 */
	void setFlag(String name, boolean isEnabled);

	void info(Throwable e);

	void warn(Object object, String msg);

	void warn(Object object, String msg, Throwable e);

	void warn(String tag, String msg);

	void warn(String tag, String msg, Throwable e);

	void warn(String msg, Throwable e);

	void warn(Throwable e);

	void error(Object object, String msg);

	void error(Object object, String msg, Throwable e);

	void error(String tag, String msg);

	void error(String tag, String msg, Throwable e);

	void error(String msg, Throwable e);

	void error(Throwable e);

	void fatal(Object object, String msg);

	void fatal(String tag, String msg);
}

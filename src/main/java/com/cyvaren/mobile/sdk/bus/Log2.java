/*
 * Gives any code a static way to log without holding a Logger. No method caches the logger itself;
 * each asks the shared holder again. The holder's first call looks the logger up lazily through
 * Injector's main singleton component, so that component must be ready before anything logs.
 * Level, tag and formatting are all decided by the Logger implementation.
 */
package com.cyvaren.mobile.sdk.bus;

/**
 * Static facade that forwards every call to the injected logger.
 */
public final class Log2 {
	/**
	 * Public and shared by every caller. The holder's logger field is package-private, so code
	 * outside the bus package can only read the logger through getLogger, not replace it.
	 */
	public final static LoggerHolder holder = new LoggerHolder();

	public static void debugTagged(String msg) {
		holder.getLogger().debugTagged(msg);
	}

	public static void errorTagged(String msg) {
		holder.getLogger().errorTagged(msg);
	}

	public static void fatalTagged(String msg) {
		holder.getLogger().fatalTagged(msg);
	}

	public static void infoTagged(String msg) {
		holder.getLogger().infoTagged(msg);
	}

	public static void traceTagged(String msg) {
		holder.getLogger().traceTagged(msg);
	}

	/**
	 * Overloads that take an Object pass it on as is. How it becomes a tag is up to the Logger.
	 */
	public static void verbose(Object object, String msg, Throwable e) {
		holder.getLogger().verbose(object, msg, e);
	}

	public static void verbose(String tag, String msg, Throwable e) {
		holder.getLogger().verbose(tag, msg, e);
	}

	public static void verbose(String msg, Throwable e) {
		holder.getLogger().verbose(msg, e);
	}

	public static void verbose(Throwable e) {
		holder.getLogger().verbose(e);
	}

	public static void debug(Object object, String msg) {
		holder.getLogger().debug(object, msg);
	}

	public static void debug(Object object, String msg, Throwable e) {
		holder.getLogger().debug(object, msg, e);
	}

	public static void debug(String tag, String msg) {
		holder.getLogger().debug(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable e) {
		holder.getLogger().debug(tag, msg, e);
	}

	public static void debug(String msg, Throwable e) {
		holder.getLogger().debug(msg, e);
	}

	public static void debug(Throwable e) {
		holder.getLogger().debug(e);
	}

	public static void info(Object object, String msg) {
		holder.getLogger().info(object, msg);
	}

	public static void info(Object object, String msg, Throwable e) {
		holder.getLogger().info(object, msg, e);
	}

	public static void info(String tag, String msg) {
		holder.getLogger().info(tag, msg);
	}

	public static void info(String tag, String msg, Throwable e) {
		holder.getLogger().info(tag, msg, e);
	}

	public static void info(String msg, Throwable e) {
		holder.getLogger().info(msg, e);
	}

	/**
	 * getLogger runs before the flag is applied. On the very first call, the holder therefore
	 * enables the on-device extraction flag first. Log2.setFlag with that same name and false,
	 * made as the first logging call, still ends with the flag disabled.
	 */
	public static void setFlag(String name, boolean isEnabled) {
		holder.getLogger().setFlag(name, isEnabled);
	}

	public static void info(Throwable e) {
		holder.getLogger().info(e);
	}

	public static void warn(Object object, String msg) {
		holder.getLogger().warn(object, msg);
	}

	public static void warn(Object object, String msg, Throwable e) {
		holder.getLogger().warn(object, msg, e);
	}

	public static void warn(String tag, String msg) {
		holder.getLogger().warn(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable e) {
		holder.getLogger().warn(tag, msg, e);
	}

	public static void warn(String msg, Throwable e) {
		holder.getLogger().warn(msg, e);
	}

	public static void warn(Throwable e) {
		holder.getLogger().warn(e);
	}

	public static void error(Object object, String msg) {
		holder.getLogger().error(object, msg);
	}

	public static void error(Object object, String msg, Throwable e) {
		holder.getLogger().error(object, msg, e);
	}

	public static void error(String tag, String msg) {
		holder.getLogger().error(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		holder.getLogger().error(tag, msg, e);
	}

	public static void error(String msg, Throwable e) {
		holder.getLogger().error(msg, e);
	}

	public static void error(Throwable e) {
		holder.getLogger().error(e);
	}

	public static void fatal(Object object, String msg) {
		holder.getLogger().fatal(object, msg);
	}

	public static void fatal(String tag, String msg) {
		holder.getLogger().fatal(tag, msg);
	}
}

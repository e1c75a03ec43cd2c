package com.cyvaren.mobile.sdk.bus;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.utility.Logger;

/**
 * Caches the logger for Log2; the field stays null until first use.
 */
public final class LoggerHolder {
	Logger logger = null;

	// Lazily fetches the logger from the main component on first use
	public Logger getLogger() {
		if (logger == null) {
			logger = Injector.getMainSingletonComponent().getUtility();
			// The flag is set right after the fetch, before the logger is returned.
			logger.setFlag("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice", true);
		}
		return logger;
	}
}

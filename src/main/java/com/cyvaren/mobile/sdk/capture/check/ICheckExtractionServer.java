package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.extraction.SettingsStore;

/**
 * A cheque extraction server.
 */
public interface ICheckExtractionServer extends SettingsStore {
}

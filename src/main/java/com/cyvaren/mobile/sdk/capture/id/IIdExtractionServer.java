package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.extraction.SettingsStore;

/**
 * An ID extraction server; the ID parameters say which region and state the document is from.
 */
public interface IIdExtractionServer extends SettingsStore {
    void setIdParameters(IdParameters idParameters);
}

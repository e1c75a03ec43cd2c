package com.cyvaren.mobile.sdk.extraction;

/**
 * Receiver of an extraction started through SettingsStore.extract: the server's JSON body on
 * success, its error reply otherwise.
 */
public interface IdExtractorCallbacks {
    void onExtractionResult(String json);

    void onExtractionError(ExceptionResult error);
}

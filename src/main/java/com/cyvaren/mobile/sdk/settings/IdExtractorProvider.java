/*
 * Supplies an IIdExtractor to callers.
 */
package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

public interface IdExtractorProvider {
    IIdExtractor getIdExtractor();
}

package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

/**
 * Validates the fields of a document in place, setting their confidences.
 */
public interface DocumentValidatorService {
    void validate(IdRegion region, String classId, Document document);
}

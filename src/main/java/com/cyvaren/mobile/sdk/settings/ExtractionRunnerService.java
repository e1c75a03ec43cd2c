package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.ArrayList;

/**
 * Runs the extraction of one ID class on a document and returns its fields.
 */
public interface ExtractionRunnerService {
    ArrayList<Field> extract(IdRegion region, String classId, Document document);
}

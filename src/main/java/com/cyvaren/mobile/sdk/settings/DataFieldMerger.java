package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Merges a list of updates into a list of fields.
 */
public interface DataFieldMerger {
    List<DataField> mergeFields(List<DataField> fields, List<DataField> updates);
}

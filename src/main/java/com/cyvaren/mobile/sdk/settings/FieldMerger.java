package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.List;

/**
 * Fits extracted fields into the output field list of a region.
 */
public interface FieldMerger {
    List<DataField> mergeFields(IdRegion region, List<DataField> fields);
}

package com.cyvaren.mobile.sdk.settings;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.List;

/**
 * Extracts the fields of an ID image of a known class; extractFieldsOrBarcode reads the barcode
 * instead where the region's IDs carry one.
 */
public interface IdDataExtractor {
    Task<List<DataField>> extractFields(IdRegion region, String classId, Image image);

    Task<List<DataField>> extractFieldsOrBarcode(IdRegion region, String classId, Image image);
}

package com.cyvaren.mobile.sdk.settings;

import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Reads the barcode of an image and returns its data fields.
 */
public interface BarcodeDataExtractor {
    Task<List<DataField>> readBarcodeFields(Image image);
}

package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Turns barcode text into data fields.
 */
public interface DataFieldParser {
    List<DataField> parse(String barcodeData);
}

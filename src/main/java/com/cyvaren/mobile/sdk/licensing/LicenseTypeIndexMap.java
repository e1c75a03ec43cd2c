/*
 * Maps each of the five license type names to its slot, 0 through 4, in the feature flag array
 * that LicenseValidator allocates with exactly five entries; exposed as
 * LicenseHashing.FEATURE_INDEXES.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.kmc.kut.utilities.Licensing.LicenseType;

import java.util.HashMap;

final class LicenseTypeIndexMap extends HashMap<String, Integer> 
{
	//********************************************************************
    // Constructor
    //********************************************************************

    LicenseTypeIndexMap()
    {
        super();
        put(LicenseType.IMAGE_CAPTURE.name(), 0);
        put(LicenseType.IMAGE_PROCESSING.name(), 1);
        put(LicenseType.BARCODE_CAPTURE.name(), 2);
        put(LicenseType.LOGISTICS.name(), 3);
        put(LicenseType.ID_EXTRACTION.name(), 4);
    }
}

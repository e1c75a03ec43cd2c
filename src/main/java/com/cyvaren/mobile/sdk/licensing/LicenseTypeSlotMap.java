/*
 * Maps license type names to character positions in a partner key, where a '1' enables that
 * feature; exposed as FEATURE_FLAG_INDEXES. LicenseValidator reads only the image capture, image
 * processing and barcode positions, 5 through 7.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.kmc.kut.utilities.Licensing.LicenseType;

import java.util.HashMap;

final class LicenseTypeSlotMap extends HashMap<String, Integer> 
{
	//********************************************************************
    // Constructor
    //********************************************************************

    LicenseTypeSlotMap()
    {
        super();
        put(LicenseType.IMAGE_CAPTURE.name(), 5);
        put(LicenseType.IMAGE_PROCESSING.name(), 6);
        put(LicenseType.BARCODE_CAPTURE.name(), 7);
        put(LicenseType.LOGISTICS.name(), 3);
        put(LicenseType.ID_EXTRACTION.name(), 8);
    }
}

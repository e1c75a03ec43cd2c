/*
 * Maps license server type names to numeric codes, RTTI to 0 and KTA to 1; LicenseHashing exposes
 * one instance as SERVER_TYPE_CODES.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.kmc.kut.utilities.Licensing.LicenseServerType;

import java.util.HashMap;

final class LicenseServerTypeMap extends HashMap<String, Integer> 
{
	//********************************************************************
    // Constructor
    //********************************************************************

    LicenseServerTypeMap()
    {
        super();
        put(LicenseServerType.RTTI.name(), 0);
        put(LicenseServerType.KTA.name(), 1);
    }
}

/*
 * Package-private pairing of a server name with its LicenseServerType. The constructor sets both
 * without checking them, and they stay as mutable fields visible within the package.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.kmc.kut.utilities.Licensing.LicenseServerType;

class LicenseServer
{
    //********************************************************************
    // Constructor
    //********************************************************************

    LicenseServer(String name, LicenseServerType type)
    {
        serverName = name;
        serverType = type;
    }

    //********************************************************************
    // Fields
    //********************************************************************

    String            serverName;
    LicenseServerType serverType;
}

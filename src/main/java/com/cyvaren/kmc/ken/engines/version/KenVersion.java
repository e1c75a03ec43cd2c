package com.cyvaren.kmc.ken.engines.version;

import com.cyvaren.kmc.kut.utilities.version.KutVersion;

/**
 * Version of the engines package; it ships with the utilities package of the same SDK build.
 */
public class KenVersion {
    public static String getPackageVersion() {
        return KutVersion.getPackageVersion();
    }
}

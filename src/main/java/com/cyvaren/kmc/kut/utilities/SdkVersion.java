package com.cyvaren.kmc.kut.utilities;

import com.cyvaren.kmc.kut.utilities.version.KutVersion;

/**
 * Version of the SDK and the rule for which serialized versions it accepts.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static String getSdkVersion() {
        return KutVersion.getPackageVersion();
    }

    /**
     * Versions are compatible when their major numbers (before the first dot) are equal.
     */
    public static boolean versionCompatible(String version, String otherVersion) {
        if (version == null || otherVersion == null) {
            return false;
        }
        return major(version).equals(major(otherVersion));
    }

    private static String major(String version) {
        int dot = version.indexOf('.');
        return dot < 0 ? version : version.substring(0, dot);
    }
}

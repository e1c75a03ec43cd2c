/*
 * Returns a fixed package version string, the same literal on every call.
 */
package com.cyvaren.kmc.kut.utilities.version;

public class KutVersion {

    public static String getPackageVersion() {
	return "3.0.0.0.0.532";
    }
}

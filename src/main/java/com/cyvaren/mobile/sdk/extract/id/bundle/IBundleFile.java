package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;

/**
 * One file of a bundle: its path inside the bundle ("/front/Variant.zip") and its content on disk.
 */
public interface IBundleFile {
    String getAbsolutePath();

    File getFile();
}

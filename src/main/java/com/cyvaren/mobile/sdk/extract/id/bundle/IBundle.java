package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.Closeable;
import java.util.Enumeration;

/**
 * A set of files, such as the entries of a zip.
 */
public interface IBundle extends Closeable {
    Enumeration<? extends IBundleFile> list();
}

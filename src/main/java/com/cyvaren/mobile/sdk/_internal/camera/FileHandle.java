/*
 * Declares a handle to file content that can be reached as a File, an InputStream or a
 * FileDescriptor with an offset and length, and released with close.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;

public interface FileHandle {
    final static String FILE_PREFIX = "_file_";
    final static String ASSET_PREFIX = "_asset_";
    public void setPath(String path);

    public File getFile();

    public String getPath();

    public boolean exists();

    public InputStream open(String path);

    public FileDescriptor getFileDescriptor();

    public long getLength();

    public long getOffset();

    public void close();
}

/*
 * Pairs an entry's path inside its bundle with its unpacked copy on disk.
 * ZipInputStreamBundle.write builds one after it copies an entry out of a zip.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;

/**
 * A bundle entry already written to disk.
 */
class ExtractedFile implements IBundleFile {
    private final String path;
    private final File file;

    ExtractedFile(String path, File file) {
        this.path = path;
        this.file = file;
    }

    @Override
    public String getAbsolutePath() {
        return path;
    }

    @Override
    public File getFile() {
        return file;
    }
}

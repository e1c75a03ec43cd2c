/*
 * Unpacks a zip file lazily. The first list() copies each non-directory entry into a new temporary
 * folder through ZipInputStreamBundle.write and caches the files it returns, so later calls
 * enumerate the same list without reading the zip again. close() deletes that folder and then
 * closes the zip.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;
import java.util.zip.ZipEntry;

/**
 * A zip file on disk. The first list() unpacks its file entries into a temporary folder, which
 * close() removes together with closing the zip.
 */
public class ZipFileBundle implements IBundle {
    private final ZipFile zipFile;
    private File folder;
    private Vector<IBundleFile> files;

    public ZipFileBundle(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public synchronized Enumeration<? extends IBundleFile> list() {
        // The null check means unpacking happens at most once after it succeeds, and the
        // synchronized method keeps concurrent callers from unpacking twice.
        if (files == null) {
            try {
                folder = ZipInputStreamBundle.createFolder();
                files = new Vector<>();
                for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    IBundleFile file = null;
                    // Directory entries are skipped because write creates parent folders itself.
                    // write gives null for an entry whose path leaves the folder, and such entries
                    // are left out of the list.
                    if (!entry.isDirectory()) {
                        try (InputStream in = zipFile.getInputStream(entry)) {
                            file = ZipInputStreamBundle.write(entry.getName(), in, folder);
                        }
                    }
                    if (file != null)
                        files.add(file);
                }
            } catch (IOException e) {
                // Clearing the cache makes a later list() try again instead of enumerating a
                // partly built list.
                files = null;
                throw new RuntimeException(e);
            }
        }
        return Collections.enumeration(files);
    }

    @Override
    public void close() throws IOException {
        if (folder != null)
            FileUtils.deleteQuietly(folder);
        zipFile.close();
    }
}

/*
 * Unpacks a zip stream into a temporary folder on the first list() and keeps the resulting files
 * for later calls; close() deletes the folder and closes the stream. ZipFileBundle shares its
 * static helpers: createFolder makes the folder, write copies one entry and refuses names that
 * resolve outside it, and unpack runs write over a ZipInputStream.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A zip read from a stream. The first list() unpacks every file entry into a temporary folder,
 * which close() removes.
 */
public class ZipInputStreamBundle implements IBundle {
    private final InputStream stream;
    private File folder;
    private Vector<IBundleFile> files;

    public ZipInputStreamBundle(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Writes each file entry under the folder.
     */
    static Vector<IBundleFile> unpack(ZipInputStream zip, File folder) throws IOException {
        Vector<IBundleFile> result = new Vector<>();
        // getNextEntry positions the stream at the data of the next entry, so write reads only
        // that entry. The loop ends when getNextEntry returns null.
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            IBundleFile file = entry.isDirectory() ? null : write(entry.getName(), zip, folder);
            if (file != null)
                result.add(file);
        }
        return result;
    }

    /**
     * Copies one entry under the folder. An entry whose path would leave the folder gives null.
     */
    static IBundleFile write(String entryName, InputStream in, File folder) throws IOException {
        File target = new File(folder, entryName);
        // Canonical paths resolve ".." and links, so a name such as "../x" that lands outside the
        // folder gives null. The appended separator stops a sibling folder whose name starts with
        // the same prefix from passing.
        if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
            return null;
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            IOUtils.copy(in, out);
        } finally {
            out.close();
        }
        // Backslashes become slashes and a leading slash is added, so "front\Variant.zip" is
        // listed as "/front/Variant.zip".
        String name = entryName.replace('\\', '/');
        return new ExtractedFile(name.startsWith("/") ? name : "/" + name, target);
    }

    static File createFolder() throws IOException {
        // createTempFile reserves a unique name, and the file is then deleted and recreated as a
        // directory under that name.
        File folder = File.createTempFile("bundle", "");
        if (!folder.delete() || !folder.mkdirs())
            throw new IOException("Could not create " + folder);
        return folder;
    }

    @Override
    public synchronized Enumeration<? extends IBundleFile> list() {
        if (files == null) {
            try {
                folder = createFolder();
                files = unpack(new ZipInputStream(stream), folder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return Collections.enumeration(files);
    }

    @Override
    public void close() throws IOException {
        if (folder != null)
            FileUtils.deleteQuietly(folder);
        stream.close();
    }
}

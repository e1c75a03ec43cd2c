/*
 * Wraps another ImageFileStore and forwards each of its five look-ups unchanged, running every
 * call inside a fresh TimedRunner labelled with the delegated method's name. Results come back as
 * the delegate returned them, so this wrapper can stand wherever the plain store is used.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import java.io.File;

/**
 * Logs how long each file look-up of the wrapped store takes.
 */
public class TimedImageStore implements ImageFileStore {
    /**
     * Wrapped store that does the real work; it is set once in the constructor and never replaced.
     */
    final ImageFileStore delegate;

    public TimedImageStore(ImageFileStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public File getImageFile(final IdRegion region, final String filename) {
        // Parameters are final because the anonymous task captures them; the label string is what
        // identifies this call in the timing output.
        return new TimedRunner<File>().execute("ImageFileStore.getImageFile()", new TimedRunner.TimedTask<File>() {
            @Override
            public File run() {
                return delegate.getImageFile(region, filename);
            }
        });
    }

    @Override
    public String getImagePath(final IdRegion region, final String filename) {
        return new TimedRunner<String>().execute("ImageFileStore.getImagePath()", new TimedRunner.TimedTask<String>() {
            @Override
            public String run() {
                return delegate.getImagePath(region, filename);
            }
        });
    }

    @Override
    public File getThumbnailFile(final IdRegion region, final String filename) {
        // Thumbnail look-ups are timed under their own labels, apart from the full-image ones.
        return new TimedRunner<File>().execute("ImageFileStore.getThumbnailFile()", new TimedRunner.TimedTask<File>() {
            @Override
            public File run() {
                return delegate.getThumbnailFile(region, filename);
            }
        });
    }

    @Override
    public String getThumbnailPath(final IdRegion region, final String filename) {
        return new TimedRunner<String>().execute("ImageFileStore.getThumbnailPath()", new TimedRunner.TimedTask<String>() {
            @Override
            public String run() {
                return delegate.getThumbnailPath(region, filename);
            }
        });
    }

    @Override
    public File getFolder(final IdRegion region) {
        // Folder look-up takes only the region, so no filename is captured here.
        return new TimedRunner<File>().execute("ImageFileStore.getFolder()", new TimedRunner.TimedTask<File>() {
            @Override
            public File run() {
                return delegate.getFolder(region);
            }
        });
    }
}

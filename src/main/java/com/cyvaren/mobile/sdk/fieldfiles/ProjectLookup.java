/*
 * Turns callback-based IProjectProvider queries into blocking calls. Each public method passes an
 * ICompletionListener that stores the result and the error in Capture holders and counts down a
 * one-shot latch. The method then waits on that latch, rethrows any reported error, and returns
 * the captured value cast to String or File. The calling thread waits with no timeout until the
 * listener has run.
 */
package com.cyvaren.mobile.sdk.fieldfiles;

import bolts.Capture;

import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Provides blocking lookups of project data through an asynchronous project provider.
 */
public class ProjectLookup {

    private final IProjectProvider projectProvider;

    /**
     * Creates a new instance.
     *
     * @param projectProvider
     *            The project provider to use for lookups.
     */
    public ProjectLookup(IProjectProvider projectProvider) {
        this.projectProvider = projectProvider;
    }

    /**
     * RuntimeExceptions are rethrown as they are, and a checked exception is wrapped in a plain
     * RuntimeException, so callers only see unchecked errors; a null error means success.
     */
    private void rethrowError(final Capture<Exception> errorCapture) {
        final Exception error = errorCapture.get();

        if (error != null) {
            if (error instanceof RuntimeException) {
                throw (RuntimeException)error;
            }

            throw new RuntimeException(error);
        }
    }

    /**
     * Finds the highest version for the supplied region.
     *
     * @param region
     *            The region to find the highest version of.
     * @return The highest version reported by the project provider.
     */
    public String findHighestVersion(IdRegion region) {
        // The countDown/await pair makes the values set inside the listener visible to this
        // thread, even when the provider calls back on another thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final Capture<String> resultCapture = new Capture<String>();
        final Capture<Exception> errorCapture = new Capture<Exception>();

        try {
            projectProvider.getHighestVersion(region.getRegionName(), SdkVersion.getSdkVersion(), new ICompletionListener() {
                @Override
                public void onComplete(Object data, Exception error) {
                    resultCapture.set((String)data);
                    errorCapture.set(error);
                    latch.countDown();
                }
            });

            // If the listener already ran synchronously inside getHighestVersion, the count is
            // already zero and await returns at once.
            latch.await();
            rethrowError(errorCapture);
        } catch (final InterruptedException e) {
            // An interrupt while waiting becomes a KmcRuntimeException with KMC_GN_INTERNAL_ERROR,
            // and the InterruptedException is kept as its cause.
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }

        // If the provider reports neither data nor an error, null is returned as is.
        return resultCapture.get();
    }

    /**
     * Uses the same blocking pattern as findHighestVersion, querying the project for a region name
     * and a version string, such as the one findHighestVersion returned.
     */
    public File getProjectDirectory(IdRegion region, String version) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Capture<File> projectCapture = new Capture<File>();
        final Capture<Exception> errorCapture = new Capture<Exception>();

        try {
            projectProvider.getProject(region.getRegionName(), version, new ICompletionListener() {
                @Override
                public void onComplete(Object project, Exception error) {
                    projectCapture.set((File)project);
                    errorCapture.set(error);
                    latch.countDown();
                }
            });

            latch.await();
            rethrowError(errorCapture);
        } catch (final InterruptedException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }

        return projectCapture.get();
    }

    /**
     * Uses the same blocking pattern, passing variant, archive and version unchanged to the
     * provider's getVariant.
     */
    public File getVariant(String variant, String archive, String version) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Capture<File> fileCapture = new Capture<File>();
        final Capture<Exception> errorCapture = new Capture<Exception>();

        try {
            projectProvider.getVariant(variant, archive, version, new ICompletionListener() {
                @Override
                public void onComplete(Object data, Exception error) {
                    fileCapture.set((File)data);
                    errorCapture.set(error);
                    latch.countDown();
                }
            });

            latch.await();
            rethrowError(errorCapture);
        } catch (final InterruptedException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }

        return fileCapture.get();
    }
}

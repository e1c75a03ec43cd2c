/*
 * Wraps a document detector so that every call to it runs on one private worker thread while the
 * caller blocks until the result is ready. Calls are thereby serialized in submission order.
 * Exceptions from the worker are unwrapped back to the caller. destroy tears down the detector on
 * that same thread before stopping the worker.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class AsyncDocumentDetector implements IDocumentDetector<DetectionSettings, DetectionResult> {
    /**
     * A single thread means the wrapped detector is only ever touched from one thread, including
     * during destroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    final IDocumentDetector<DetectionSettings, DetectionResult> _detector;

    public AsyncDocumentDetector(IDocumentDetector<DetectionSettings, DetectionResult> detector) {
        _detector = detector;
    }

    private <T> T runOnExecutor(final Callable<T> task) {
        try {
            return executor.submit(task).get();
        } catch (ExecutionException e) {
            // Unchecked causes are rethrown as they are; only a checked cause falls through to the
            // generic RuntimeException below.
            rethrowUnchecked(e.getCause());

            throw new RuntimeException("Unexpected exception");
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted");
        }
    }

    @Override
    public void destroy() {
        runOnExecutor(new Callable<Void>() {
            @Override
            public Void call() {
                _detector.destroy();

                return null;
            }
        });

        // Shutdown must follow the destroy task, because a shut-down executor rejects new
        // submissions; any detect call after this fails to submit.
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted");
        }
    }

    @Override
    public DetectionResult detect(final DetectionSettings settings, final Bitmap bitmap) {
        return runOnExecutor(new Callable<DetectionResult>() {
            @Override
            public DetectionResult call() throws Exception {
                return detectOnBitmap();
            }

            public DetectionResult detectOnBitmap() {
                return _detector.detect(settings, bitmap);
            }
        });
    }

    @Override
    public DetectionResult detect(final DetectionSettings settings, final byte[] bytes, final int rowStride, final int pixelStride) {
        return runOnExecutor(new Callable<DetectionResult>() {
            @Override
            public DetectionResult call() throws Exception {
                return detectOnBytes();
            }

            public DetectionResult detectOnBytes() {
                return _detector.detect(settings, bytes, rowStride, pixelStride);
            }
        });
    }
    public static void rethrowUnchecked(Throwable e) {
        rethrowIfInstance(e, RuntimeException.class);
        rethrowIfInstance(e, Error.class);
    }

    /**
     * Declaring throws T lets the cast exception be thrown without wrapping; callers pass only
     * unchecked classes, so no checked exception escapes.
     */
    public static <T extends Throwable> void rethrowIfInstance(Throwable e, Class<T> klass) throws T {
        if (klass.isInstance(e)) {
            throw klass.cast(e);
        }
    }
}

package com.cyvaren.workflow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import java.util.concurrent.atomic.AtomicReference;

/** Waits for a value a worker thread (or a main-looper callback) delivers. */
final class Wait {
    static <T> T until(AtomicReference<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.get();
    }

    /** The text an extract screen shows once its extraction is back. */
    static String resultOf(ExtractActivity<?> screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.getResultText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen.getResultText().toString();
    }
}

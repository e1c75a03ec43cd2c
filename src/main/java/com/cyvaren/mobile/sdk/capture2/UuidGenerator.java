/*
 * Returns a fresh random version 4 UUID string on each generate() call.
 */
package com.cyvaren.mobile.sdk.capture2;

import java.util.UUID;

import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;

public class UuidGenerator implements BackCaptureSettings {
    @Override public String generate() {
        return UUID.randomUUID().toString();
    }
}

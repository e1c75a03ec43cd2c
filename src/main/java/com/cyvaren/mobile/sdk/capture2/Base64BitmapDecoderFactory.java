/*
 * A single enum constant serves as the Dagger factory, and each get() call builds a new
 * Base64BitmapDecoder.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum Base64BitmapDecoderFactory implements Factory<Base64BitmapDecoder> {
    INSTANCE;

    public static Factory<Base64BitmapDecoder> create() {
        return INSTANCE;
    }

    @Override public Base64BitmapDecoder get() {
        return createInstance();
    }

    public Base64BitmapDecoder createInstance() {
        return new Base64BitmapDecoder();
    }
}

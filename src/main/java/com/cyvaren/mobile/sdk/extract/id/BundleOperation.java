/*
 * Callback that reads an already opened bundle and may fail with IOException.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundle;

import java.io.IOException;

interface BundleOperation<T> {
    T apply(IBundle iBundle) throws IOException;
}

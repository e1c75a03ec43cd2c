/*
 * Maps a name to an ImageProcessor.
 */
package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.kmc.ken.engines.ImageProcessor;

public interface ProcessorProvider {
    ImageProcessor getProcessor(String name);
}

/*
 * Contract that processes a source Image into a ProcessResult.
 */
package com.cyvaren.mobile.sdk.bus;

import com.cyvaren.kmc.ken.engines.data.Image;

public interface ImageProcessor2 {
    ProcessResult process(Image source);
}

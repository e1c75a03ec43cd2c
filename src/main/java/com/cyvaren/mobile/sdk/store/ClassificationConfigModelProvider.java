package com.cyvaren.mobile.sdk.store;

import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.io.File;

/**
 * The classifier configuration and model files of a region.
 */
public interface ClassificationConfigModelProvider {
    File getConfig(IdRegion region);

    File getModel(IdRegion region);
}

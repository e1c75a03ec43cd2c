package com.cyvaren.mobile.sdk.store;

import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.io.File;

/**
 * The Fields.xml of a region, listing its output fields.
 */
public interface FieldsFileProvider {
    File getFieldsFile(IdRegion region);
}

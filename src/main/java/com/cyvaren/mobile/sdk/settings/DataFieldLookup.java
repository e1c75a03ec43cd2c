package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Finds a field by its name.
 */
public interface DataFieldLookup {
    DataField findByName(String name, List<DataField> fields);
}

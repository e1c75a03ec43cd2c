/*
 * Serializable contract that looks up a string Field by name and sets a value.
 */
package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.mobile.sdk.capture.model.Field;

import java.io.Serializable;

public interface FieldStore extends Serializable {
    Field<String> getField(String name);
    void setValue(String value);
}

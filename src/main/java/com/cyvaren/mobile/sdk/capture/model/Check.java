/*
 * Cheque result that loads the server reply into the given FieldStore when it is built and answers
 * field lookups from that store; toString returns the raw reply.
 */
package com.cyvaren.mobile.sdk.capture.model;

import com.cyvaren.mobile.sdk.extraction.FieldStore;

import java.io.Serializable;

/**
 * Extraction result read through a FieldStore that holds the server's reply.
 */
public class Check extends CaptureData implements Serializable {
    private final FieldStore fieldStore;
    private final String json;

    public Check(FieldStore fieldStore, String json) {
        this.fieldStore = fieldStore;
        this.json = json;
        // The store is loaded in the constructor, so a null FieldStore fails here with
        // NullPointerException.
        fieldStore.setValue(json);
    }

    public Field<String> getField(String name) {
        return fieldStore.getField(name);
    }

    @Override
    public String toString() {
        return json;
    }
}

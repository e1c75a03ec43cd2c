/*
 * Reads fields from a KTA reply kept as raw JSON. setValue stores the text, and each getField
 * parses it again and scans the fields array for the first entry with a matching name, returning
 * null when none matches. Malformed JSON or a missing fields array surfaces as
 * KMC_GN_DESERIALIZE_OBJECT_ERROR.
 */
package com.cyvaren.mobile.sdk.kta;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FieldStore over a KTA job reply: {"fields":[{"name","value","confidence"}, ...]}. KTA gives no
 * field positions, so every field is at FieldLocation.UNDEFINED.
 */
public class KtaJsonSource implements FieldStore {
    private String json;

    @Override
    public void setValue(String json) {
        if (json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        this.json = json;
    }

    @Override
    public Field<String> getField(String name) {
        try {
            JSONArray fields = new JSONObject(json).getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                if (name.equals(field.optString("name"))) {
                    // A missing value becomes an empty string and a missing confidence becomes 0.
                    // For example, {"name":"Number","value":"A1"} gives Field("Number", "A1", 0.0,
                    // UNDEFINED).
                    return new Field<String>(name, field.optString("value"), field.optDouble("confidence", 0),
                            FieldLocation.UNDEFINED);
                }
            }
            return null;
        } catch (JSONException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_DESERIALIZE_OBJECT_ERROR, e);
        }
    }
}

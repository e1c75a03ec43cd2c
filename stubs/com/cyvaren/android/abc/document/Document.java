// Stand-in for the native document engine's document type (com.cyvaren.android.abc, not served):
// the fields recognised on one image.
package com.cyvaren.android.abc.document;

import java.util.ArrayList;

public class Document {
    private final ArrayList<Field> fields;

    public Document(ArrayList<Field> fields) {
        this.fields = fields;
    }

    public ArrayList<Field> getFields() {
        return fields;
    }

    /** Releases the fields. */
    public void dispose() {
        fields.clear();
    }
}

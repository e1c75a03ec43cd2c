package com.cyvaren.mobile.sdk.z;

import java.util.AbstractMap;
import java.util.ArrayList;

public class c {

    private String Uc = null;

    private String Ud = null;

    private ArrayList<AbstractMap.SimpleEntry<String, String>> Ue = null;

    // The first argument is not stored
    public c(final String docType, final String formName, final String formType,
            final ArrayList<AbstractMap.SimpleEntry<String, String>> fields) {
        this.Uc = formName;
        this.Ud = formType;
        // The caller's list is kept, not copied, so later changes to it show through getFields.
        this.Ue = fields;
    }

    public String gK() {
        return this.Uc;
    }

    public String gL() {
        return this.Ud;
    }

    public ArrayList<AbstractMap.SimpleEntry<String, String>> getFields() {
        return this.Ue;
    }
}

/*
 * Holds a form's name, type and field list exactly as given to the constructor; there are no
 * setters, so the getters return these values unchanged.
 */
package com.cyvaren.mobile.sdk.z;

import java.util.AbstractMap;
import java.util.ArrayList;

public class FormInfo {

    private String formName = null;

    private String formType = null;

    /**
     * Each entry is a key and value string pair, kept in the order of the list that was passed in.
     */
    private ArrayList<AbstractMap.SimpleEntry<String, String>> fields = null;

    // The first argument is not stored
    public FormInfo(final String docType, final String formName, final String formType,
            final ArrayList<AbstractMap.SimpleEntry<String, String>> fields) {
        this.formName = formName;
        this.formType = formType;
        this.fields = fields;
    }

    public String getFormName() {
        return this.formName;
    }

    public String getFormType() {
        return this.formType;
    }

    public ArrayList<AbstractMap.SimpleEntry<String, String>> getFields() {
        // Returns the stored list itself, so changes made through it show in this object.
        return this.fields;
    }
}

/*
 * Holds a document id and a document type given at construction; with no setters, both keep those
 * values for the object's lifetime, and either may be null.
 */
package com.cyvaren.mobile.sdk.z;

public class DocumentInfo {

    private String documentId = null;

    private String documentType = null;

    /**
     * Both values are stored as given; null is accepted.
     */
    public DocumentInfo(final String documentId, final String documentType) {
        this.documentId = documentId;
        this.documentType = documentType;
    }

    public String getDocumentType() {
        return this.documentType;
    }

    public String getDocumentID() {
        return this.documentId;
    }
}

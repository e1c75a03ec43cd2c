package com.cyvaren.mobile.sdk.z;

public class b {

    private String bB = null;

    private String Ub = null;

    /**
     * Both values are stored as given; null is accepted.
     */
    public b(final String documentId, final String documentType) {
        this.bB = documentId;
        this.Ub = documentType;
    }

    public String gJ() {
        return this.Ub;
    }

    public String getDocumentID() {
        return this.bB;
    }
}

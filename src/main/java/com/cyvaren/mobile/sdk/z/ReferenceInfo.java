/*
 * Holds one reference identifier, set at construction and returned unchanged, null included.
 */
package com.cyvaren.mobile.sdk.z;

public class ReferenceInfo {

    private String referenceId = null;

    public ReferenceInfo(final String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceId() {
        return this.referenceId;
    }
}

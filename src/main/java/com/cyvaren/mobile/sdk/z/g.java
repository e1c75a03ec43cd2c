package com.cyvaren.mobile.sdk.z;

public class g {

    private String UY = null;

    /**
     * The reference id is stored as given; null is accepted.
     */
    public g(final String referenceId) {
        this.UY = referenceId;
    }

    public String gN() {
        return this.UY;
    }
}

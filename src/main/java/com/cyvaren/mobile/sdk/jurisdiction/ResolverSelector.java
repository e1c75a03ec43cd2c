package com.cyvaren.mobile.sdk.jurisdiction;

public interface ResolverSelector {

    /**
     * Chooses the name reader for the parsed data and its subfile text.
     */
    DocumentProvider selectResolver(FormatSpec parsedLicenseData, String pattern);
}

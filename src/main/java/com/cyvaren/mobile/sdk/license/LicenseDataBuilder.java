/*
 * Turns raw barcode text into a JurisdictionConfig. The FormatProvider parses the header and
 * subfile, the ResolverSelector picks a name parser from that result and the subfile body, and the
 * chosen DocumentProvider extracts the name parts. The body is then split into lines and passed,
 * with the names, the parsed spec and the height formatter, to LicenseFields, which reads the
 * remaining fields each time they are requested.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.DocumentProvider;
import com.cyvaren.mobile.sdk.jurisdiction.FormatProvider;
import com.cyvaren.mobile.sdk.jurisdiction.FormatSpec;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionProvider;
import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;
import com.cyvaren.mobile.sdk.jurisdiction.PersonName;
import com.cyvaren.mobile.sdk.jurisdiction.ResolverSelector;

public class LicenseDataBuilder implements JurisdictionProvider {
    private final FormatProvider parser;

    private final ResolverSelector resolverSelector;

    private final KeyResolver dimensionFormatter;

    public LicenseDataBuilder(FormatProvider parser,
                              ResolverSelector resolverSelector,
                              KeyResolver dimensionFormatter) {
        this.parser = parser;
        this.resolverSelector = resolverSelector;
        this.dimensionFormatter = dimensionFormatter;
    }

    @Override
    public JurisdictionConfig getConfig(String rawData) {
        // With AamvaParser the spec is the parser itself, so a LicenseFields built by an earlier
        // call reports the jurisdiction and version of the latest parse.
        FormatSpec parsedLicense = parser.getSpec(rawData);
        String pattern = parsedLicense.getPattern();
        DocumentProvider nameDataResolver = resolverSelector.selectResolver(parsedLicense, pattern);
        PersonName nameFields = nameDataResolver.getDocumentFor(pattern);
        String[] lines = pattern.split("\n");
        return new LicenseFields(lines, nameFields, parsedLicense, dimensionFormatter);
    }
}

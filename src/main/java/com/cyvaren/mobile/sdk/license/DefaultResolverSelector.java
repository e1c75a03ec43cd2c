/*
 * Chooses how the name parts of a licence will be read, based on the jurisdiction number, the
 * version and the shape of the name lines in the subfile body. Most tests apply only to legacy
 * files, meaning files with no DCS or DAB last-name line and a version of 1 or lower.
 * selectResolver runs the tests in a fixed order and returns the parser for the first one that
 * matches, falling back to DefaultNameFieldResolver; each test splits the body on newlines again.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.DocumentProvider;
import com.cyvaren.mobile.sdk.jurisdiction.FormatSpec;
import com.cyvaren.mobile.sdk.jurisdiction.Jurisdiction;
import com.cyvaren.mobile.sdk.jurisdiction.ResolverSelector;

import com.cyvaren.mobile.sdk.records.AtSignLayout;
import com.cyvaren.mobile.sdk.records.CommaDefaultLayout;
import com.cyvaren.mobile.sdk.records.CommaOffsetLayout;
import com.cyvaren.mobile.sdk.records.CommaSeparatedLayout;
import com.cyvaren.mobile.sdk.records.DaaRecordParser;
import com.cyvaren.mobile.sdk.records.LayoutParser;
import com.cyvaren.mobile.sdk.records.NameParser;

public class DefaultResolverSelector implements ResolverSelector {
    /**
     * True only when the first DAA line contains an at sign; with no DAA line the result is false.
     */
    private boolean containsEmail(FormatSpec parsedLicenseData, String pattern) {
        String[] lines = pattern.split("\n");
        boolean result = false;
        for (String line : lines) {
            if (line.startsWith(DataElementCodes.FULL_NAME)) {
                result = line.contains("@");
                break;
            }
        }
        return result;
    }

    /**
     * Any line starting with a last-name code rules out legacy handling whatever the version;
     * otherwise a version of 0 or 1 counts as legacy, so a file whose version digits the parser
     * rejected also qualifies.
     */
    private boolean isLegacyFormat(FormatSpec parsedLicenseData, String pattern) {
        String[] lines = pattern.split("\n");
        boolean result = false;
        for (String line : lines) {
            if (line.startsWith(DataElementCodes.LAST_NAME) || line.startsWith(DataElementCodes.LAST_NAME_ALT))
                return result;
        }
        return parsedLicenseData.getMaxLength() <= AamvaVersion.Aamva2000.getNumber();
    }

    private boolean isSpaceSeparatedName(FormatSpec parsedLicenseData, String pattern) {
        String[] lines = pattern.split("\n");
        boolean matches = false;
        // The loop has no break, so the last DAA line decides; for example "DAALAST FIRST"
        // qualifies and "DAALAST,FIRST" does not.
        for (String line : lines) {
            if (line.startsWith(DataElementCodes.FULL_NAME)) {
                matches = line.contains(" ") && !line.contains(",");
            }
        }
        return matches && isLegacyFormat(parsedLicenseData, pattern);
    }

    /**
     * Each jurisdiction test compares the jurisdiction number reported by getMinLength with that
     * jurisdiction's code and also requires legacy format.
     */
    private boolean isPennsylvania(FormatSpec parsedLicenseData, String pattern) {
        return (parsedLicenseData.getMinLength() == Jurisdiction.PENNSYLVANIA.getCode()) &&
                isLegacyFormat(parsedLicenseData, pattern);
    }

    private boolean isMinnesota(FormatSpec parsedLicenseData, String pattern) {
        return (parsedLicenseData.getMinLength() == Jurisdiction.MINNESOTA.getCode()) &&
                isLegacyFormat(parsedLicenseData, pattern);
    }

    private boolean isOregon(FormatSpec parsedLicenseData, String pattern) {
        return (parsedLicenseData.getMinLength() == Jurisdiction.OREGON.getCode()) &&
                isLegacyFormat(parsedLicenseData, pattern);
    }

    private boolean isColorado(FormatSpec parsedLicenseData, String pattern) {
        return (parsedLicenseData.getMinLength() == Jurisdiction.COLORADO.getCode()) &&
                isLegacyFormat(parsedLicenseData, pattern);
    }

    private boolean isAlabama(FormatSpec parsedLicenseData, String pattern) {
        return (parsedLicenseData.getMinLength() == Jurisdiction.ALABAMA.getCode()) &&
                isLegacyFormat(parsedLicenseData, pattern);
    }

    /**
     * Order matters: jurisdiction rules come before the content tests, and the at-sign test needs
     * no legacy check, so any DAA line holding an at sign gets AtSignLayout before the space test
     * is tried. Example: a version-1 file from an unlisted jurisdiction with
     * "DAALAST,FIRST,MIDDLE" and no DCS or DAB line fails every earlier test and gets LayoutParser
     * with CommaSeparatedLayout.
     */
    @Override
    public DocumentProvider selectResolver(FormatSpec parsedLicenseData, String pattern) {
        return isAlabama(parsedLicenseData, pattern) ? new LayoutParser(new CommaOffsetLayout()) :
                isColorado(parsedLicenseData, pattern) ? new LayoutParser(new CommaDefaultLayout()) :
                        isOregon(parsedLicenseData, pattern) ? new NameParser(new CommaSeparatedLayout()) :
                                isMinnesota(parsedLicenseData, pattern) ? new DaaRecordParser() :
                                        isPennsylvania(parsedLicenseData, pattern) ? new DaaRecordParser() :
                                                containsEmail(parsedLicenseData, pattern) ? new LayoutParser(new AtSignLayout()) :
                                                        isSpaceSeparatedName(parsedLicenseData, pattern) ? new DaaRecordParser() :
                                                                isLegacyFormat(parsedLicenseData, pattern) ? new LayoutParser(new CommaSeparatedLayout()) :
                                                                        new DefaultNameFieldResolver();
    }
}

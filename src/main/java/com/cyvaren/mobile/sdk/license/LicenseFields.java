/*
 * Serves the fields of one parsed licence by scanning the subfile lines for an element code each
 * time a getter is called, using an alternate code when the primary one is missing or blank. Name
 * parts come from the PersonName chosen upstream, the jurisdiction and version from the parsed
 * FormatSpec, and height goes through the KeyResolver. Country name and code are fixed constants.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.FormatSpec;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;
import com.cyvaren.mobile.sdk.jurisdiction.Jurisdiction;
import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;
import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

import org.apache.commons.lang3.StringUtils;

public class LicenseFields implements JurisdictionConfig {
    private static final String POUNDS_SUFFIX = "lb";
    private static final String KILOGRAMS_SUFFIX = "kg";
    private static final String CATEGORY_LABEL = "Category";
    private static final String COUNTRY_NAME = "United States";
    private static final String COUNTRY_CODE = "USA";

    private final String[] lines;
    private final PersonName nameFields;
    private final FormatSpec parsedLicense;
    private final KeyResolver dimensionFormatter;

    public LicenseFields(String[] lines, PersonName nameFields, FormatSpec parsedLicenseData, KeyResolver dimensionFormatter) {
        this.lines = lines;
        this.nameFields = nameFields;
        this.parsedLicense = parsedLicenseData;
        this.dimensionFormatter = dimensionFormatter;
    }

    private static boolean isBlank(String s) {
        return s == null || StringUtils.isEmpty(s.trim());
    }

    /**
     * Returns the text after the code on the first line that starts with it, untrimmed, or "" when
     * no line does; later lines with the same code are ignored.
     */
    private static String findValue(String key, String[] lines) {
        for (String line : lines) {
            if (line.startsWith(key))
                return line.substring(key.length());
        }
        return "";
    }

    /**
     * Whitespace-only values, including a trailing carriage return left by the newline split,
     * collapse to "".
     */
    private static String findTrimmedValue(String key, String[] lines) {
        String field = findValue(key, lines);
        return !isBlank(field) ? field.trim() : "";
    }

    @Override
    public String getNameEn() {
        // Street from DAG, else DAL.
        String value = findTrimmedValue(DataElementCodes.STREET, lines);
        return isBlank(value) ? findTrimmedValue(DataElementCodes.STREET_ALT, lines) : value;
    }

    @Override
    public String getNameFr() {
        // City from DAI, else DAN.
        String value = findTrimmedValue(DataElementCodes.CITY, lines);
        return isBlank(value) ? findTrimmedValue(DataElementCodes.CITY_ALT, lines) : value;
    }

    @Override
    public String getAbbreviation() {
        // State from DAJ, else DAO.
        String code = findTrimmedValue(DataElementCodes.STATE, lines);
        return isBlank(code) ? findTrimmedValue(DataElementCodes.STATE_ALT, lines) : code;
    }

    @Override
    public String getIssuingAuthority() {
        // Postal code from DAK, else DAP, cut to its first five characters, so "123456789" becomes
        // "12345"; shorter values pass unchanged.
        String postalCode = findTrimmedValue(DataElementCodes.POSTAL_CODE, lines);
        if (isBlank(postalCode))
            postalCode = findTrimmedValue(DataElementCodes.POSTAL_CODE_ALT, lines);
        return (postalCode.length() > 5) ? postalCode.substring(0, 5) : postalCode;
    }

    @Override
    public String getDocumentTitle() {
        String sex = findTrimmedValue(DataElementCodes.SEX, lines);
        // Sex code "1" maps to M and "2" to F; anything else, including "", is returned as read.
        switch (sex) {
            case "1":
                sex = "M";
                break;
            case "2":
                sex = "F";
                break;
        }
        return sex;
    }

    @Override
    public String getDocumentPrefix() {
        // This getter and the next three delegate to the PersonName from the selected resolver:
        // first name, middle name, last name and suffix in turn.
        return nameFields.getFirstName();
    }

    @Override
    public String getDateFormat() {
        return nameFields.getMiddleName();
    }

    @Override
    public String getLanguageCode() {
        return nameFields.getLastName();
    }

    @Override
    public String getCurrencyCode() {
        return nameFields.getSuffix();
    }

    @Override
    public String getPhoneCode() {
        // Hair colour from DAZ.
        return findTrimmedValue(DataElementCodes.HAIR_COLOR, lines);
    }

    @Override
    public String getCapitalCity() {
        // Eye colour from DAY.
        return findTrimmedValue(DataElementCodes.EYE_COLOR, lines);
    }

    @Override
    public String getTimeZone() {
        // Height from DAU, else DAV, normalized by the KeyResolver; with DimensionFormatterImpl an
        // empty value passes through unchanged.
        String value = findTrimmedValue(DataElementCodes.HEIGHT, lines);
        if (isBlank(value))
            value = findTrimmedValue(DataElementCodes.HEIGHT_ALT, lines);
        return dimensionFormatter.resolveKey(value);
    }

    @Override
    public String getRegionCode() {
        String regionCode;
        // Weight from DAW with " lb", else DAX with " kg", else DCE prefixed by "Category", else
        // ""; for example DAW "180" gives "180 lb".
        String pounds = findTrimmedValue(DataElementCodes.WEIGHT, lines);
        if (!isBlank(pounds))
            regionCode = String.format("%s %s", pounds, POUNDS_SUFFIX);
        else {
            String kilograms = findTrimmedValue(DataElementCodes.WEIGHT_ALT, lines);
            if (!isBlank(kilograms))
                regionCode = String.format("%s %s", kilograms, KILOGRAMS_SUFFIX);
            else {
                String category = findTrimmedValue(DataElementCodes.WEIGHT_UNIT, lines);
                regionCode = isBlank(category) ? "" : String.format("%s %s", CATEGORY_LABEL, category);
            }
        }
        return regionCode;
    }

    @Override
    public String getMinAge() {
        // Vehicle class from DCA, else DAR.
        String minAge = findTrimmedValue(DataElementCodes.VEHICLE_CLASS, lines);
        String vehicleClassAlt = findTrimmedValue(DataElementCodes.VEHICLE_CLASS_ALT, lines);
        return isBlank(minAge) ? vehicleClassAlt : minAge;
    }

    @Override
    public String getMaxAge() {
        // License number from DAQ.
        return findTrimmedValue(DataElementCodes.LICENSE_NUMBER, lines);
    }

    @Override
    public String getSeries() {
        // Issue date from DBD, returned as written in the file.
        return findTrimmedValue(DataElementCodes.ISSUE_DATE, lines);
    }

    @Override
    public String getFormatPattern() {
        // Expiration date from DBA, returned as written in the file.
        return findTrimmedValue(DataElementCodes.EXPIRATION_DATE, lines);
    }

    @Override
    public String getMrzType() {
        // Birth date from DBB, returned as written in the file.
        return findTrimmedValue(DataElementCodes.BIRTH_DATE, lines);
    }

    @Override
    public String getTemplateName() {
        return COUNTRY_CODE;
    }

    @Override
    public int getFieldCount() {
        // The version parsed from the header, as reported by getMaxLength.
        return parsedLicense.getMaxLength();
    }

    @Override
    public Jurisdiction getJurisdiction() {
        // Maps the six-digit jurisdiction number from getMinLength through Jurisdiction.fromCode.
        return Jurisdiction.fromCode(parsedLicense.getMinLength());
    }

    @Override
    public String getCountry() {
        return COUNTRY_NAME;
    }
}

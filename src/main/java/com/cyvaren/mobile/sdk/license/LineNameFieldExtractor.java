/*
 * Reads name parts from a subfile body already split into lines, taking each part from its own
 * element line and falling back to alternate codes or to words of a combined given-name line.
 * Missing and blank values come back as empty strings, never null.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

import org.apache.commons.lang3.StringUtils;

class LineNameFieldExtractor implements PersonName {
    private String[] lines;

    public LineNameFieldExtractor(String[] lines) {
        this.lines = lines;
    }

    private static boolean isBlank(String s) {
        return s == null || StringUtils.isEmpty(s.trim());
    }

    /**
     * A missing code yields null here rather than "", and isBlank treats the null as an empty
     * value.
     */
    private String findRawValue(String key) {
        for (String line : lines) {
            if (line.startsWith(key))
                return line.substring(key.length());
        }
        return null;
    }

    private String findTrimmedValue(String key) {
        String field = findRawValue(key);
        return !isBlank(field) ? field.trim() : "";
    }

    /**
     * Splits the trimmed value using pattern as a regular expression and returns the word at
     * index, or "" when there are too few words. Example: "DCTANN MARIE" gives "ANN" at 0 and
     * "MARIE" at 1; with two spaces between the words, index 1 is "" and the caller falls back.
     */
    private String findSplitValue(String key, String pattern, int index) {
        String field = findTrimmedValue(key);
        String[] parts = field.split(pattern);
        return index < parts.length ? parts[index] : "";
    }

    /**
     * First word of DAC, else first word of the DCT line read through GIVEN_NAME_ALT.
     */
    @Override
    public String getFirstName() {
        String firstName = findSplitValue(DataElementCodes.FIRST_NAME, " ", 0);
        String firstNameAlt = findSplitValue(DataElementCodes.GIVEN_NAME_ALT, " ", 0);
        if (isBlank(firstName))
            firstName = !isBlank(firstNameAlt) ? firstNameAlt : "";
        return firstName;
    }

    /**
     * Middle name from DAD, else the second word of DCT, else the second word of DAC.
     */
    @Override
    public String getMiddleName() {
        String middleName = findTrimmedValue(DataElementCodes.MIDDLE_NAME);
        String middleNameAlt = findSplitValue(DataElementCodes.GIVEN_NAME, " ", 1);
        String middleNameAlt2 = findSplitValue(DataElementCodes.FIRST_NAME, " ", 1);
        if (isBlank(middleName)) {
            if (!isBlank(middleNameAlt))
                middleName = middleNameAlt;
            else
                middleName = !isBlank(middleNameAlt2) ? middleNameAlt2 : "";
        }
        return middleName;
    }

    /**
     * Last name from DCS, else DAB.
     */
    @Override
    public String getLastName() {
        String lastName = findTrimmedValue(DataElementCodes.LAST_NAME);
        String lastNameAlt = findTrimmedValue(DataElementCodes.LAST_NAME_ALT);
        if (isBlank(lastName))
            lastName = !isBlank(lastNameAlt) ? lastNameAlt : "";
        return lastName;
    }

    /**
     * Suffix from DCU, else DAE.
     */
    @Override
    public String getSuffix() {
        String nameSuffix = findTrimmedValue(DataElementCodes.SUFFIX);
        if (isBlank(nameSuffix)) {
            nameSuffix = findTrimmedValue(DataElementCodes.NAME_SUFFIX_ALT);
        }
        return nameSuffix;
    }
}

/*
 * Three-letter AAMVA element codes that begin the lines of a subfile body; LicenseFields and
 * LineNameFieldExtractor find a value by taking the first line that starts with a code and
 * dropping those three letters. Many fields come in pairs, with the primary code tried first and
 * the _ALT code used when the primary is missing or blank. Every code is exactly three letters
 * long, so a line that starts with one code cannot also start with another.
 */
package com.cyvaren.mobile.sdk.license;

public final class DataElementCodes {
    public static final String CITY = "DAI";
    public static final String COUNTRY = "DCG";
    public static final String HEIGHT = "DAU";
    public static final String EXPIRATION_DATE = "DBA";
    public static final String BIRTH_DATE = "DBB";
    public static final String FULL_NAME = "DAA";
    public static final String FIRST_NAME = "DAC";
    public static final String GIVEN_NAME = "DCT";
    /**
     * Holds the same code as GIVEN_NAME; LineNameFieldExtractor reads first names through this
     * constant and middle names through GIVEN_NAME.
     */
    public static final String GIVEN_NAME_ALT = "DCT";
    public static final String LAST_NAME = "DCS";
    public static final String LAST_NAME_ALT = "DAB";
    public static final String NAME_SUFFIX_ALT = "DAE";
    public static final String STREET_ALT = "DAL";
    public static final String CITY_ALT = "DAN";
    public static final String STATE_ALT = "DAO";
    public static final String POSTAL_CODE = "DAK";
    public static final String POSTAL_CODE_ALT = "DAP";
    public static final String SEX = "DBC";
    public static final String HAIR_COLOR = "DAZ";
    public static final String EYE_COLOR = "DAY";
    public static final String HEIGHT_ALT = "DAV";
    public static final String WEIGHT = "DAW";
    public static final String WEIGHT_ALT = "DAX";
    public static final String WEIGHT_UNIT = "DCE";
    public static final String VEHICLE_CLASS = "DCA";
    public static final String VEHICLE_CLASS_ALT = "DAR";
    public static final String LICENSE_NUMBER = "DAQ";
    public static final String ISSUE_DATE = "DBD";
    public static final String MIDDLE_NAME = "DAD";
    public static final String STATE = "DAJ";
    public static final String STREET = "DAG";
    public static final String SUFFIX = "DCU";
}

/*
 * Parses raw AAMVA/ANSI barcode text into a jurisdiction number, a version and the body of the
 * first DL or ID subfile, and exposes them through the FormatSpec getters. getSpec stores the
 * input and runs parseAll, whose steps must run in order: the header offset feeds the six-digit
 * jurisdiction read, its end feeds the version read, and the subfile search starts again from the
 * header offset. All parse state lives in instance fields and getSpec returns the parser itself,
 * so each call replaces the results of the one before. Bad input surfaces as a RuntimeException
 * wrapping a ParseException.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.FormatProvider;
import com.cyvaren.mobile.sdk.jurisdiction.FormatSpec;

import java.text.ParseException;

public class AamvaParser implements FormatSpec, FormatProvider {
    /**
     * Width of the version field; readVersion may shrink it to 1, so getSpec resets it to 2 before
     * every parse.
     */
    private int versionWidth = 2;

    private String rawData;
    private int jurisdictionEnd;
    private int versionOffset;
    private int headerOffset;
    private int subfileOffset;

    private int jurisdictionCode;
    private int version;
    private String subfileType;
    private String subfileData;

    /**
     * Always throws; the ParseException carries the message and, as its error offset, the index
     * where reading failed or -1.
     */
    private void throwParserError(String message, int code) {
        throw new RuntimeException("Parser error", new ParseException(message, code));
    }

    private void parseAll() {
        findHeaderOffset();
        readJurisdiction();
        readVersion();
        locateSubfile(headerOffset);
        readSubfileData();
    }

    private void findHeaderOffset() {
        int amvaIndex = rawData.indexOf("AAMVA");
        if (amvaIndex < 0) {
            amvaIndex = rawData.indexOf("ANSI");
        }
        if (amvaIndex < 0)
            throwParserError("Unexpected File Type", -1);
        int headerEnd = amvaIndex + 5;
        // Keeps only the letters and spaces among the five characters starting at the marker, so
        // "ANSI " moves the offset 5 past the marker and "ANSI6" moves it 4; fewer than five
        // characters after the marker make substring throw.
        String substring = rawData.substring(amvaIndex, headerEnd).replaceAll("[^a-zA-Z ]*", "");
        headerOffset = amvaIndex + substring.length();
    }

    private void readJurisdiction() {
        int start = headerOffset;
        jurisdictionEnd = start + 6;
        jurisdictionCode = getInt(start, jurisdictionEnd);
    }

    private void readVersion() {
        int start = jurisdictionEnd;
        versionOffset = start + versionWidth;
        version = getInt(start, versionOffset);

        // When the characters after the version are not numeric, the version field is one character shorter
        if (!isVersionNumeric()) {
            // Example: after a version of 8 is read from "08", the next two characters "DL" fail
            // the check, so the version becomes 0 and the field end moves back one character.
            version = 0;
            versionWidth--;
            versionOffset--;
        }
    }

    private boolean isVersionNumeric() {
        // Needs at least two characters after the version field, otherwise substring throws; a
        // signed value such as "+1" also counts as numeric.
        String digits = rawData.substring(versionOffset, versionOffset + 2);
        boolean result = false;
        try {
            Integer.parseInt(digits);
            result = true;
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    private void readSubfileData() {
        // A later occurrence of the subfile type past the header is taken as the body start; only
        // when there is none are the four digits after the type read as the offset. Example:
        // header "DL00410278" with no later "DL" starts at 41 and reads 278 characters.
        int offset = rawData.indexOf(subfileType, subfileOffset + 2);
        if (offset < 0) {
            offset = getInt(subfileOffset + 2, subfileOffset + 6);
        }
        int fieldLength = getInt(subfileOffset + 6, subfileOffset + 10);
        // Clamps to the end of the input, so a length field larger than the remaining data just
        // yields the rest.
        int subfileEnd = Math.min(offset + fieldLength, rawData.length());
        subfileData = rawData.substring(offset, subfileEnd);
        // Drops the leading type letters and surrounding whitespace when the body begins with
        // them.
        if (subfileData.startsWith(subfileType))
            subfileData = subfileData.substring(2).trim();
    }

    /**
     * Parses the characters in [start, end); on a non-number it throws with start as the error
     * offset, so the zero default is never returned.
     */
    private int getInt(int start, int end) {
        String number = rawData.substring(start, end);
        int i = 0;
        try {
            i = Integer.parseInt(number);
        } catch (NumberFormatException exception) {
            throwParserError(exception.getMessage(), start);
        }
        return i;
    }

    /**
     * Moves one character per recursive call from offset to the first "DL" or "ID" in any letter
     * case, keeping the text as found; running out of characters without a match throws.
     */
    private void locateSubfile(int offset) {
        if ((offset + 2) > rawData.length())
            throw new RuntimeException("Parser error", new ParseException("Could not locate DL or ID SubFile header", -1));

        String subfileHeader = rawData.substring(offset, offset + 2);
        if (subfileHeader.equalsIgnoreCase("DL") || subfileHeader.equalsIgnoreCase("ID")) {
            subfileOffset = offset;
            subfileType = subfileHeader;
        } else
            locateSubfile(offset + 1);
    }

    @Override
    public FormatSpec getSpec(String rawData) {
        // Returns this instance, so its getters reflect only the latest call.
        this.rawData = rawData;
        versionWidth = 2;
        parseAll();
        return this;
    }

    @Override
    public int getMinLength() {
        // The six-digit jurisdiction number read right after the header.
        return jurisdictionCode;
    }

    @Override
    public int getMaxLength() {
        // The parsed version, or 0 when the characters after the version field are not digits.
        return version;
    }

    @Override
    public String getPattern() {
        // The subfile body, whose lines LicenseDataBuilder splits on newlines.
        return subfileData;
    }
}

/*
 * Parses the name section of a "DAA"-prefixed line, using the delimiter and the four positions
 * copied from a DelimitedLayout, and produces a PersonNameValues.
 */
package com.cyvaren.mobile.sdk.records;

import com.cyvaren.mobile.sdk.jurisdiction.DocumentProvider;
import com.cyvaren.mobile.sdk.jurisdiction.PersonName;
import com.cyvaren.mobile.sdk.license.PersonNameValues;

public class LayoutParser implements DocumentProvider {

    protected final String delimiter;
    protected final int firstIndex;
    protected final int secondIndex;
    protected final int thirdIndex;
    protected final int fourthIndex;
    /**
     * Each getDocumentFor call sets this field, and buildRecord and fieldAt read it, so those two
     * must run after it; one instance must not parse two records at the same time.
     */
    private String[] tokens;

    public LayoutParser(DelimitedLayout style) {
        delimiter = style.getDelimiter();
        firstIndex = style.getFirstIndex();
        secondIndex = style.getSecondIndex();
        thirdIndex = style.getThirdIndex();
        fourthIndex = style.getFourthIndex();
    }

    private String findNameSection(String[] lines) {
        for (String line: lines) {
            if (line.startsWith("DAA")) {
                String section = line.substring("DAA".length());
                return section;
            }
        }

        throw new RuntimeException("Could not locate name field delimiter");
    }

    @Override
    public PersonName getDocumentFor(String rawInput) {
        String[] lines = rawInput.split("\n");
        String nameString = findNameSection(lines);
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // tokens. For example, with "," on "a,b,,d,e", positions 0, 1, 3 and 4 give a, b, d and e.
        tokens = nameString.split(delimiter);
        return buildRecord();
    }

    protected PersonName buildRecord() {
        return new PersonNameValues(fieldAt(firstIndex), fieldAt(secondIndex), fieldAt(thirdIndex), fieldAt(fourthIndex));
    }

    protected String fieldAt(int index) {
        if (tokens.length <= index)
            return "";
        else return tokens[index].trim();
    }
}

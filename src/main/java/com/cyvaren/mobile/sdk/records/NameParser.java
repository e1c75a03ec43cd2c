package com.cyvaren.mobile.sdk.records;

import com.cyvaren.mobile.sdk.jurisdiction.PersonName;
import com.cyvaren.mobile.sdk.license.PersonNameValues;

public class NameParser extends LayoutParser {

    public NameParser(CommaSeparatedLayout separationPreference) {
        super(separationPreference);
    }

    public String secondWord(String in) {
        String[] words = in.split(" ");
        if (words.length < 2) {
            return "";
        }
        return words[1].trim();
    }

    public String firstWord(String in) {
        String[] words = in.split(" ");
        return words[0].trim();
    }

    @Override
    protected PersonName buildRecord() {
        // The first two values both come from the token at firstIndex, split on a space, and
        // secondIndex is not read. A one-word token gives an empty second value.
        return new PersonNameValues(firstWord(fieldAt(firstIndex)), secondWord(fieldAt(firstIndex)), fieldAt(thirdIndex), fieldAt(fourthIndex));
    }
}

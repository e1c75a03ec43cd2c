/*
 * Splits name sections on commas and maps tokens 0 to 3 in order onto the first through fourth
 * name values.
 */
package com.cyvaren.mobile.sdk.records;

public class CommaDefaultLayout extends DelimitedLayout {

    private static final int firstIndex5 = 0;
    private static final int secondIndex5 = 1;
    private static final int thirdIndex5 = 2;
    private static final int fourthIndex5 = 3;
    private static final String delimiter5 = ",";

    public CommaDefaultLayout() {
        super(delimiter5, firstIndex5, secondIndex5, thirdIndex5, fourthIndex5);
    }
}

/*
 * Splits on commas and maps tokens 0, 1, 3 and 4 to the four name values, so token 2 is never
 * read.
 */
package com.cyvaren.mobile.sdk.records;

public class CommaOffsetLayout extends DelimitedLayout {

    public static final int firstIndex3 = 0;
    public static final int secondIndex3 = 1;
    public static final int thirdIndex3 = 3;
    public static final int fourthIndex3 = 4;
    public static final String delimiter3 = ",";

    public CommaOffsetLayout() {
        super(delimiter3, firstIndex3, secondIndex3, thirdIndex3, fourthIndex3);
    }
}

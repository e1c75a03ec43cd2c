/*
 * Splits on commas and maps tokens 1, 2, 0 and 3 to the four name values, so the leading token
 * fills the third value.
 */
package com.cyvaren.mobile.sdk.records;

public class CommaSeparatedLayout extends DelimitedLayout {

    public static final int firstIndex2 = 1;
    public static final int secondIndex2 = 2;
    public static final int thirdIndex2 = 0;
    public static final int fourthIndex2 = 3;
    public static final String delimiter2 = ",";

    public CommaSeparatedLayout() {
        super(delimiter2, firstIndex2, secondIndex2, thirdIndex2, fourthIndex2);
    }
}

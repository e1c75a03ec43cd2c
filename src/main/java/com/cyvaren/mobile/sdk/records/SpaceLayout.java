/*
 * Splits on a single space and maps tokens 0 to 3 in order; consecutive spaces produce empty
 * tokens that still take up positions.
 */
package com.cyvaren.mobile.sdk.records;

public class SpaceLayout extends DelimitedLayout {

    private static final int firstIndex6 = 0;
    private static final int secondIndex6 = 1;
    private static final int thirdIndex6 = 2;
    private static final int fourthIndex6 = 3;
    private static final String delimiter6 = " ";

    public SpaceLayout() {
        super(delimiter6, firstIndex6, secondIndex6, thirdIndex6, fourthIndex6);
    }
}

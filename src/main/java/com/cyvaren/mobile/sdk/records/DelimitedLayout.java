/*
 * Immutable description of how to split a name section: the delimiter string and the four token
 * positions that LayoutParser copies and reads. The indices are not checked here; positions beyond
 * the token count later yield empty strings.
 */
package com.cyvaren.mobile.sdk.records;

public class DelimitedLayout {

    private final String delimiter;
    private final int firstIndex;
    private final int secondIndex;
    private final int thirdIndex;
    private final int fourthIndex;

    protected DelimitedLayout(String del, int first, int second, int third, int fourth) {
        delimiter = del;
        firstIndex = first;
        secondIndex = second;
        thirdIndex = third;
        fourthIndex = fourth;
    }

    public int getFourthIndex() {
        return fourthIndex;
    }

    public int getThirdIndex() {
        return thirdIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public String getDelimiter() {
        return delimiter;
    }
}

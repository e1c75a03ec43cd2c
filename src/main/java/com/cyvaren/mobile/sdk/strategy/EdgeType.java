package com.cyvaren.mobile.sdk.strategy;

/**
 * Kind of document edge the native tracker looks for.
 */
public enum EdgeType {
    LIGHT_ON_DARK, DARK_ON_LIGHT, ANY_CONTRAST;

    /** The following type, after the last the first again. */
    public EdgeType next() {
        return values()[(ordinal() + 1) % values().length];
    }
}

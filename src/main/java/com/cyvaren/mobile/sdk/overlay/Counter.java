/*
 * Hands out consecutive ints starting at the constructor value; next returns the current value,
 * then adds one.
 */
package com.cyvaren.mobile.sdk.overlay;

class Counter {
    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public int next() {
        return value++;
    }
}

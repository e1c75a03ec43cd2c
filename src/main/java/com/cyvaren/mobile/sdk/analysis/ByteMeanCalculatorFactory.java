/*
 * Dagger factory singleton whose get builds a new ByteMeanCalculator on every call, while create
 * returns the single enum constant.
 */
package com.cyvaren.mobile.sdk.analysis;

import dagger.internal.Factory;

public enum ByteMeanCalculatorFactory implements Factory<ByteMeanCalculator> {

    INSTANCE;

    public static Factory<ByteMeanCalculator> create() {
        return INSTANCE;
    }

    @Override
    public ByteMeanCalculator get() {
        return newCalculator();
    }

    public ByteMeanCalculator newCalculator() {
        return new ByteMeanCalculator();
    }

}

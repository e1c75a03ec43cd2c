/*
 * Dagger factory singleton whose get returns a new ImageMeanAnalyzer on each call, while create
 * hands back the single enum instance.
 */
package com.cyvaren.mobile.sdk.analyzers;

import dagger.internal.Factory;

public enum AnalyzerFactory implements Factory<ImageMeanAnalyzer> {

    INSTANCE;

    public static Factory<ImageMeanAnalyzer> create() {
        return INSTANCE;
    }

    @Override
    public ImageMeanAnalyzer get() {
        return newAnalyzer();
    }

    public ImageMeanAnalyzer newAnalyzer() {
        return new ImageMeanAnalyzer();
    }

}

/*
 * Scores two strings with the commons-lang3 Jaro-Winkler measure, from 0 to 1, where identical
 * strings score 1 and null input throws.
 */
package com.cyvaren.mobile.sdk.di;

import org.apache.commons.lang3.StringUtils;

import com.cyvaren.mobile.sdk.settings.SimilarityMeasure;

public class StringSimilarity implements SimilarityMeasure {
    @Override
    public double similarity(String a, String b) {
        return StringUtils.getJaroWinklerDistance(a, b);
    }
}

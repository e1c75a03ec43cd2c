package com.cyvaren.mobile.sdk.settings;

/**
 * Similarity of two strings, from 0 (nothing alike) to 1 (identical).
 */
public interface SimilarityMeasure {
    double similarity(String a, String b);
}

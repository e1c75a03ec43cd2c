package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Scores how well two field lists agree.
 */
public interface FieldListScorer {
    double score(List<DataField> fields, List<DataField> otherFields);
}

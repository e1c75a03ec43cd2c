/*
 * Scores how closely one list of data fields agrees with another. For each named field, it finds
 * the same-named field in the other list through the injected lookup. It then compares the two
 * lowercased values with the injected similarity measure. The average of these per-field
 * similarities is mapped to 50 plus 50 times the average. A null or empty first list scores 0.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.settings.DataFieldLookup;
import com.cyvaren.mobile.sdk.settings.StorageProvider;
import com.cyvaren.mobile.sdk.settings.SimilarityMeasure;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FieldSimilarityScorer
  implements StorageProvider
{
  private static final int NO_DATA_SCORE = 0;
  private static final int BASE_SCORE = 50;
  private final DataFieldLookup lookup;
  private final SimilarityMeasure measure;

  public FieldSimilarityScorer(DataFieldLookup lookup, SimilarityMeasure measure)
  {
    this.lookup = lookup;
    this.measure = measure;
  }

  /**
   * A null value counts as empty. toLowerCase without a locale uses the default locale, so case is
   * ignored when values are compared.
   */
  private String normalizedValue(DataField field)
  {
    String str = field.getObject();
    if (str == null)
      str = "";
    return str.toLowerCase();
  }

  private double valueSimilarity(DataField field1, DataField field2)
  {
    String str1 = normalizedValue(field1);
    String str2 = normalizedValue(field2);
    int maxLength = Math.max(str1.length(), str2.length());
    // The measure gives a similarity (1 = identical); scaled to a distance over the longer length.
    double measured = (1.0D - this.measure.similarity(str1, str2)) * maxLength;
    double similarity;
    // Two empty values give maxLength 0, and this branch returns 1 before any division by zero, so
    // they count as identical.
    if ((measured == 0.0D) || (maxLength == 0))
      similarity = 1.0D;
    else if (measured == maxLength)
      similarity = 0.0D;
    else
      similarity = 1.0D - measured / maxLength;
    return similarity;
  }

  // 0 without fields, otherwise 50 plus up to 50 from the values of same-named fields
  @Override
  public double score(List<DataField> fields, List<DataField> otherFields)
  {
    double d1 = NO_DATA_SCORE;
    if ((fields == null) || (fields.size() == 0))
      return d1;
    if ((otherFields == null) || (otherFields.size() == 0))
      return 50.0D;
    int matched = 0;
    double total = 0.0D;
    for (DataField field : fields)
    {
      // Null fields, and fields with an empty name, are skipped and do not count
      // toward the average.
      if ((field == null) || (StringUtils.isEmpty(field.getName())))
        continue;
      DataField other = this.lookup.findByName(field.getName(), otherFields);
      if (other != null)
      {
        total += valueSimilarity(field, other);
        matched++;
      }
    }
    // When no field found a same-named partner, the result is the base 50, the same as for an
    // empty other list.
    if (matched <= 0)
      return 50.0D;
    // Example: two matched fields with similarities 1.0 and 0.5 average 0.75, giving 50 × 0.75 +
    // 50 = 87.5.
    return BASE_SCORE * (total / matched) + 50.0D;
  }
}

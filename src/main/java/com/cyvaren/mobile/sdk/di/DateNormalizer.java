package com.cyvaren.mobile.sdk.di;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;

/**
 * Converts an eight-digit date in MMddyyyy or yyyyMMdd form to yyyy-MM-dd.
 */
public class DateNormalizer implements DateFormatter {

  private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
  private static final SimpleDateFormat usDateFormat = new SimpleDateFormat("MMddyyyy", Locale.US);

  @Override
  public String normalize(final String raw, final String country, JurisdictionConfig config) {
    String result = raw;
    try {
      synchronized (isoDateFormat) {
      // A leading value up to 12 is read as a month (MMddyyyy), otherwise as a year (yyyyMMdd).
      final String pre = raw.substring(0, 2);
      final int val = Integer.parseInt(pre);
      if (val <= 12) {
        final Date date = usDateFormat.parse(raw);
        result = isoDateFormat.format(date);
      } else {
        final Date date = compactDateFormat.parse(raw);
        result = isoDateFormat.format(date);
      }
      }
    } catch (Exception ignored) {
      // The value is returned unchanged if it cannot be parsed.
    }
    return result;
  }
}

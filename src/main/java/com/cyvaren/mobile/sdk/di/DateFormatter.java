package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;

/**
 * Brings a date read from an ID into one form.
 */
public interface DateFormatter {
    String normalize(String raw, String country, JurisdictionConfig config);
}

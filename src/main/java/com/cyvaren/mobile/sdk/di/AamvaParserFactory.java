/*
 * Dagger factory for AamvaDataFieldParser: each get() builds a fresh parser from the jurisdiction,
 * settings and date formatter providers. The static create method only calls the constructor.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionProvider;
import com.cyvaren.mobile.sdk.settings.SettingsSource;

public final class AamvaParserFactory implements Factory<AamvaDataFieldParser> {
    private final Provider<JurisdictionProvider> aamvaParserProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<SettingsSource> conventionProvider;

    public AamvaParserFactory(final Provider<JurisdictionProvider> aamvaParserProvider, final  Provider<SettingsSource> conventionProvider, final  Provider<DateFormatter> dateFormatterProvider) {
        // These asserts run only when assertions are enabled, so otherwise a null provider is
        // stored and fails later in createParser.
        assert aamvaParserProvider != null;
        this.aamvaParserProvider = aamvaParserProvider;
        assert conventionProvider != null;
        this.conventionProvider = conventionProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    public static Factory<AamvaDataFieldParser> create(final Provider<JurisdictionProvider> aamvaParserProvider, final Provider<SettingsSource> conventionProvider, final Provider<DateFormatter> dateFormatterProvider) {
        return new AamvaParserFactory(aamvaParserProvider, conventionProvider, dateFormatterProvider);
    }

    public AamvaDataFieldParser createParser() {
        // The argument order must match the parser constructor, which takes settings before the
        // date formatter. The parser then rejects any null instance that a provider returns.
        return new AamvaDataFieldParser(aamvaParserProvider.get(), conventionProvider.get(), dateFormatterProvider.get());
    }

    @Override
    public AamvaDataFieldParser get() {
        return createParser();
    }
}

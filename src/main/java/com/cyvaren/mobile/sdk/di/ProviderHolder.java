/*
 * Three public, mutable provider fields with no logic; whoever holds the instance sets and reads
 * them directly.
 */
package com.cyvaren.mobile.sdk.di;

import javax.inject.Provider;

public final class ProviderHolder {
    public Provider<DateFormatter> dateFormatterProvider;
    public Provider<SyncImageProcessor> imageProcessorProvider;
    public Provider<ExtractorProvider> extractorProviderProvider;
}

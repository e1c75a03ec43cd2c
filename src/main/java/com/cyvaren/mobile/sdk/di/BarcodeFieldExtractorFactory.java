/*
 * Builds a new BarcodeFieldExtractor on every get or newInstance call, asking both providers for a
 * reader and a parser each time. It keeps no extractor of its own.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.barcode.BarcodeReader;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeFieldExtractorFactory
  implements Factory
{
  private final Provider<BarcodeReader> readerProvider;
  private final Provider<DataFieldParser> parserProvider;

  public BarcodeFieldExtractorFactory(Provider<BarcodeReader> readerProvider, Provider<DataFieldParser> parserProvider)
  {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // throws NullPointerException when newInstance calls get on it.
    assert (readerProvider != null);
    this.readerProvider = readerProvider;
    assert (parserProvider != null);
    this.parserProvider = parserProvider;
  }

  public static Factory<BarcodeFieldExtractor> create(Provider<BarcodeReader> readerProvider, Provider<DataFieldParser> parserProvider)
  {
    return new BarcodeFieldExtractorFactory(readerProvider, parserProvider);
  }

  @Override
  public Object get()
  {
    return newInstance();
  }

  public BarcodeFieldExtractor newInstance()
  {
    // If either provider returns null, the extractor constructor throws IllegalArgumentException.
    return new BarcodeFieldExtractor(this.readerProvider.get(), this.parserProvider.get());
  }
}

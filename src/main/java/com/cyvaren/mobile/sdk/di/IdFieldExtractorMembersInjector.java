/*
 * Fills the six collaborator fields of an IdFieldExtractor from six providers. It writes the
 * package-visible fields directly, which works because both classes share a package, and it asks
 * each provider for a value every time a target is injected. injectMembers is the untyped entry
 * point reached through the MembersInjector interface; it casts and then delegates to
 * injectFields.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.BarcodeDataExtractor;
import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;
import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;
import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;
import com.cyvaren.mobile.sdk.settings.ImageProcessor2;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdFieldExtractorMembersInjector
  implements MembersInjector
{
  private final Provider<ImageFileStore> imageFileStoreProvider;
  private final Provider<BarcodeDataExtractor> barcodeExtractorProvider;
  private final Provider<ExtractionRunnerService> extractionRunnerProvider;
  private final Provider<DocumentValidatorService> documentValidatorProvider;
  private final Provider<ImageProcessor2> imageProcessorProvider;
  private final Provider<DocumentDeserializer> documentDeserializerProvider;

  public IdFieldExtractorMembersInjector(Provider<ImageFileStore> imageFileStoreProvider, Provider<BarcodeDataExtractor> barcodeExtractorProvider, Provider<ExtractionRunnerService> extractionRunnerProvider, Provider<DocumentValidatorService> documentValidatorProvider, Provider<ImageProcessor2> imageProcessorProvider, Provider<DocumentDeserializer> documentDeserializerProvider)
  {
    // The asserts take effect only with assertions enabled; otherwise a null provider surfaces as
    // NullPointerException during injectFields.
    assert (imageFileStoreProvider != null);
    this.imageFileStoreProvider = imageFileStoreProvider;
    assert (barcodeExtractorProvider != null);
    this.barcodeExtractorProvider = barcodeExtractorProvider;
    assert (extractionRunnerProvider != null);
    this.extractionRunnerProvider = extractionRunnerProvider;
    assert (documentValidatorProvider != null);
    this.documentValidatorProvider = documentValidatorProvider;
    assert (imageProcessorProvider != null);
    this.imageProcessorProvider = imageProcessorProvider;
    assert (documentDeserializerProvider != null);
    this.documentDeserializerProvider = documentDeserializerProvider;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor.
   */
  public static MembersInjector<IdFieldExtractor> create(Provider<ImageFileStore> imageFileStoreProvider, Provider<BarcodeDataExtractor> barcodeExtractorProvider, Provider<ExtractionRunnerService> extractionRunnerProvider, Provider<DocumentValidatorService> documentValidatorProvider, Provider<ImageProcessor2> imageProcessorProvider, Provider<DocumentDeserializer> documentDeserializerProvider)
  {
    return new IdFieldExtractorMembersInjector(imageFileStoreProvider, barcodeExtractorProvider, extractionRunnerProvider, documentValidatorProvider, imageProcessorProvider, documentDeserializerProvider);
  }

  public void injectFields(IdFieldExtractor extractor)
  {
    // The null check comes before any provider is asked, so a null target leaves every provider
    // untouched.
    if (extractor == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Fields are set in this order. If a provider throws, the fields after it keep their previous
    // values.
    extractor.imageFileStore = this.imageFileStoreProvider.get();
    extractor.barcodeExtractor = this.barcodeExtractorProvider.get();
    extractor.extractionRunner = this.extractionRunnerProvider.get();
    extractor.documentValidator = this.documentValidatorProvider.get();
    extractor.imageProcessor = this.imageProcessorProvider.get();
    extractor.documentDeserializer = this.documentDeserializerProvider.get();
  }

  @Override
  public void injectMembers(Object instance)
  {
    // An object of another type throws ClassCastException. A null passes the cast and is rejected
    // by injectFields.
    injectFields((IdFieldExtractor) instance);
  }
}

/*
 * Fills the fields of an IdExtractActivity. It first runs the injector for its
 * ExtractActivity<IdExtractorResponse> superclass, then sets idExtractor from extractorProvider.
 * Each injection pulls a fresh value from the provider, so two activities share an IdExtractor
 * only if the provider returns the same one.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdExtractActivity_MembersInjector implements MembersInjector<IdExtractActivity> {
  private final MembersInjector<ExtractActivity<IdExtractorResponse>> superInjector;

  private final Provider<IdExtractor> extractorProvider;

  public IdExtractActivity_MembersInjector(
      MembersInjector<ExtractActivity<IdExtractorResponse>> superInjector,
      Provider<IdExtractor> extractorProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert extractorProvider != null;
    this.extractorProvider = extractorProvider;
  }

  @Override
  public void injectMembers(IdExtractActivity instance) {
    // A null instance fails here, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before idExtractor, so inherited state is already in place
    // when the subclass field is set.
    superInjector.injectMembers(instance);
    instance.idExtractor = extractorProvider.get();
  }

  public static MembersInjector<IdExtractActivity> create(
      MembersInjector<ExtractActivity<IdExtractorResponse>> superInjector,
      Provider<IdExtractor> extractorProvider) {
    return new IdExtractActivity_MembersInjector(superInjector, extractorProvider);
  }
}

/*
 * Fills the extraction, look-and-feel and processing parameter fields of an IdParameters from
 * three providers that are kept from construction. Each injection asks each provider for one
 * value, in that order, and no field of this injector changes afterwards.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdParameters_MembersInjector implements MembersInjector<IdParameters> {
  private final Provider<ExtractionParameters> extractionParametersProvider;
  private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;
  private final Provider<ProcessingParameters> processingParametersProvider;
  
  public IdParameters_MembersInjector(final Provider<ExtractionParameters> extractionParametersProvider, final Provider<LookAndFeelParameters> lookAndFeelParametersProvider, final Provider<ProcessingParameters> processingParametersProvider) {
    super();
    // The asserts check for null only when assertions are enabled. Without them, a null provider
    // fails with a NullPointerException on the first injectMembers call.
    assert extractionParametersProvider != null;
    this.extractionParametersProvider = extractionParametersProvider;
    assert lookAndFeelParametersProvider != null;
    this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    assert processingParametersProvider != null;
    this.processingParametersProvider = processingParametersProvider;
  }
  
  public static MembersInjector<IdParameters> create(final Provider<ExtractionParameters> extractionParametersProvider, final Provider<LookAndFeelParameters> lookAndFeelParametersProvider, final Provider<ProcessingParameters> processingParametersProvider) {
    return new IdParameters_MembersInjector(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
  }
  
  @Override
  public void injectMembers(final IdParameters instance) {
    // A null target is rejected before any provider is called, so a failed call never triggers
    // provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment asks its provider again, so repeated injections receive whatever each
    // binding yields per call. If a later provider throws, the earlier fields stay set.
    instance.extractionParameters = this.extractionParametersProvider.get();
    instance.lookAndFeelParameters = this.lookAndFeelParametersProvider.get();
    instance.processingParameters = this.processingParametersProvider.get();
  }
}

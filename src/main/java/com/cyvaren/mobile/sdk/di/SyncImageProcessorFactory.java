/*
 * Dagger factory that creates a new SyncImageProcessor on each get(), giving it the
 * ProcessorProvider current at that call.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.extraction.ProcessorProvider;

public final class SyncImageProcessorFactory implements Factory<SyncImageProcessor> {
  private final Provider<ProcessorProvider> processorFactoryProvider;

  public SyncImageProcessorFactory(final Provider<ProcessorProvider> processorFactoryProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails with a
    // NullPointerException in createProcessor.
    assert processorFactoryProvider != null;
    this.processorFactoryProvider = processorFactoryProvider;
  }

  public static Factory<SyncImageProcessor> create(final Provider<ProcessorProvider> processorFactoryProvider) {
    return new SyncImageProcessorFactory(processorFactoryProvider);
  }

  public SyncImageProcessor createProcessor() {
    return new SyncImageProcessor(processorFactoryProvider.get());
  }

  @Override
  public SyncImageProcessor get() {
    return createProcessor();
  }
}

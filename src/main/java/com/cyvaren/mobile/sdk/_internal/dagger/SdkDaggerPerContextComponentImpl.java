/*
 * Builds the objects tied to one Android Context on top of a parent component. The constructor
 * captures the Context once in a provider. Every Context-dependent getter and inject hand that
 * same Context to the static ExtractionComponent helpers. The event bus comes from the parent's
 * instanceProvider, while each detector request builds a new instance. Construction must finish
 * before any getter runs, because initialize is what sets contextProvider.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IsgDocumentDetector;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture.WorkflowComponent;
import com.cyvaren.mobile.sdk.di.ExtractionComponent;
import com.cyvaren.mobile.sdk.di.ProjectManager;
import com.cyvaren.mobile.sdk.di.ProvidersModule;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Per-context component: the SDK-wide providers of its parent plus the objects built for one
 * Context.
 */
final class SdkDaggerPerContextComponentImpl extends Injector {
  /**
   * Parent component; the event bus is read from its provider on every getEventBus call.
   */
  private final DaggerSdkComponent sdkComponent;
  private final ProvidersModule providersModule;
  /**
   * Null until initialize runs from the constructor; all Context-dependent getters read it.
   */
  private Provider<Context> contextProvider;

  SdkDaggerPerContextComponentImpl(DaggerSdkComponent sdkComponent, ProvidersModule providersModule, final Context context) {
    assert sdkComponent != null;
    this.sdkComponent = sdkComponent;
    assert providersModule != null;
    this.providersModule = providersModule;
    initialize(context);
  }

  private void initialize(final Context context) {
    // The Factory returns the one Context captured at construction on every get.
    this.contextProvider = new Factory<Context>() {
      @Override public Context get() {
        return context;
      }
    };
  }

  @Override
  public EventBus2 getEventBus() {
    return sdkComponent.instanceProvider.get();
  }

  @Override
  public IsgDocumentDetector getIsgDocumentDetector() {
    // Each call yields a new detector, so callers never share one through this component.
    return new IsgDocumentDetector();
  }

  @Override
  public LocalProjectProvider getLocalProjectProvider() {
    return ExtractionComponent.getLocalProjectProvider(contextProvider.get());
  }

  @Override
  public IdExtractorProvider getIIdExtractorProvider() {
    return ExtractionComponent.getIIdExtractorProvider(contextProvider.get());
  }

  @Override
  public ProjectManager getOnDeviceIdExtractor() {
    return ExtractionComponent.getOnDeviceIdExtractor(contextProvider.get());
  }

  @Override
  public void inject(Object target) {
    // The extraction graph is tried first; the workflow graph gets the target only when that call
    // returns false.
    if (!ExtractionComponent.inject(contextProvider.get(), target)) {
      WorkflowComponent.inject(contextProvider.get(), target);
    }
  }
}

/*
 * Builds the SDK's root dependency graph by hand, wiring provider factories that all draw from one
 * SystemServiceModule. initialize creates four providers in order: the Logger provider, a scoped
 * SafeEventBus provider, an EventBus2 provider fed by that SafeEventBus provider, and an
 * IImageStorage provider. Only the SafeEventBus provider is wrapped in ScopedProvider; the other
 * three factories call the module on each get. The provider fields other than the Logger one are
 * package-private, so same-package classes, such as the per-context component this instance is
 * passed to, can reach them.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.utility.Logger;
import com.cyvaren.mobile.sdk.analyzers.AnalyzerFactory;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;
import com.cyvaren.mobile.sdk.capture2.SafeEventBusFactory;
import com.cyvaren.mobile.sdk.di.ProvidersModule;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSdkComponent implements SdkComponent {
  private Provider<Logger> utilityProvider;
  Provider<SafeEventBus> infoProvider;
  Provider<EventBus2> instanceProvider;
  Provider<IImageStorage> imageStorageProvider;

  DaggerSdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  private void initialize(final Builder builder) {

    this.utilityProvider =
        UtilityFactory.create(
            builder.singletonModule,
            AnalyzerFactory.create());

    // ScopedProvider keeps one SafeEventBus, so every consumer, including the EventBus2 factory
    // below, shares the same instance.
    this.infoProvider =
        ScopedProvider.create(SafeEventBusFactory.create(MembersInjectors.noOp()));

    // Must come after infoProvider is assigned, because the factory captures the provider
    // reference when it is created.
    this.instanceProvider =
        SdkModuleProvidesFactory.create(
            builder.singletonModule,
            infoProvider);

    this.imageStorageProvider =
        ImageStorageFactory.create(
            builder.singletonModule);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static SdkComponent create() {
    return builder().build();
  }

  @Override
  public ISdkDaggerPerContextComponent createPerContextComponent(ProvidersModule providersModule, Context context) {
    return new SdkDaggerPerContextComponentImpl(this, providersModule, context);
  }

  @Override
  public Logger getUtility() {
    // Each call goes through the factory, so the module's provideLogger runs once per call.
    return utilityProvider.get();
  }

  public static final class Builder {
    SystemServiceModule singletonModule;

    Builder() {}

    public Builder singletonModule(SystemServiceModule singletonModule) {
      if (singletonModule == null) {
        throw new NullPointerException("singletonModule");
      }
      this.singletonModule = singletonModule;
      return this;
    }

    public SdkComponent build() {
      // A missing module falls back to a default SystemServiceModule here, whereas passing null to
      // singletonModule throws instead.
      if (singletonModule == null) {
        this.singletonModule = new SystemServiceModule();
      }
      return new DaggerSdkComponent(this);
    }
  }
}

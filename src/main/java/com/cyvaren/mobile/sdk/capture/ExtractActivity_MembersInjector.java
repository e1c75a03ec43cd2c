/*
 * Fills the injected fields of an ExtractActivity. injectMembers first hands the instance to the
 * injector for its Activity supertype, then sets imageStorage, controlPanel and metadataStore,
 * each from its own provider. The static create method is the factory that builds the injector
 * from the four providers, and the injector is generic over the activity's ExtractorResponse type.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;

import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtractActivity_MembersInjector<T extends ExtractorResponse> implements MembersInjector<ExtractActivity<T>> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<IImageStorage> imageStorageProvider;
  private final Provider<Analytics> controlPanelProvider;
  private final Provider<ImageParams> metadataProvider;

  /**
   * The asserts run only when Java assertions are enabled; without them a null provider is stored,
   * and the failure shows up only when injectMembers calls it.
   */
  public ExtractActivity_MembersInjector(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<Analytics> controlPanelProvider, Provider<ImageParams> metadataProvider) {  
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert imageStorageProvider != null;
    this.imageStorageProvider = imageStorageProvider;
    assert controlPanelProvider != null;
    this.controlPanelProvider = controlPanelProvider;
    assert metadataProvider != null;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public void injectMembers(ExtractActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    activityInjector.injectMembers(instance);
    instance.imageStorage = imageStorageProvider.get();
    instance.controlPanel = controlPanelProvider.get();
    instance.metadataStore = metadataProvider.get();
  }

  public static <T extends ExtractorResponse> MembersInjector<ExtractActivity<T>> create(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<Analytics> controlPanelProvider, Provider<ImageParams> metadataProvider) {  
      return new ExtractActivity_MembersInjector<T>(activityInjector, imageStorageProvider, controlPanelProvider, metadataProvider);
  }
}

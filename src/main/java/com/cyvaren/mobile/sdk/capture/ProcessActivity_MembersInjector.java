/*
 * Injects a ProcessActivity by running the Activity supertype injector and then filling its five
 * dependency fields: image storage, image processor, control panel, id generator and metadata
 * store, each from its own provider. create is the static factory that builds the injector from
 * its six arguments.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;

import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessActivity_MembersInjector implements MembersInjector<ProcessActivity> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<IImageStorage> imageStorageProvider;
  private final Provider<IImageProcessor> imageProcessorProvider;
  private final Provider<Analytics> controlPanelProvider;
  private final Provider<BackCaptureSettings> idGeneratorProvider;
  private final Provider<ImageParams> metadataProvider;

  /**
   * Each assert guards one provider and runs only when Java assertions are enabled; otherwise a
   * null provider is stored and fails only when injectMembers calls get on it.
   */
  public ProcessActivity_MembersInjector(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<IImageProcessor> imageProcessorProvider, Provider<Analytics> controlPanelProvider, Provider<BackCaptureSettings> idGeneratorProvider, Provider<ImageParams> metadataProvider) {  
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert imageStorageProvider != null;
    this.imageStorageProvider = imageStorageProvider;
    assert imageProcessorProvider != null;
    this.imageProcessorProvider = imageProcessorProvider;
    assert controlPanelProvider != null;
    this.controlPanelProvider = controlPanelProvider;
    assert idGeneratorProvider != null;
    this.idGeneratorProvider = idGeneratorProvider;
    assert metadataProvider != null;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public void injectMembers(ProcessActivity instance) {
    // A null instance throws right away, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so Activity-level members are in place before this
    // class's fields are set.
    activityInjector.injectMembers(instance);
    instance.imageStorage = imageStorageProvider.get();
    // ProcessActivity calls setParameters, setImageOutListener, process and cancel on this object,
    // so it must be set before onCreate goes on past injection.
    instance.imageProcessor = imageProcessorProvider.get();
    instance.controlPanel = controlPanelProvider.get();
    instance.idGenerator = idGeneratorProvider.get();
    instance.metadataStore = metadataProvider.get();
  }

  public static MembersInjector<ProcessActivity> create(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<IImageProcessor> imageProcessorProvider, Provider<Analytics> controlPanelProvider, Provider<BackCaptureSettings> idGeneratorProvider, Provider<ImageParams> metadataProvider) {  
      return new ProcessActivity_MembersInjector(activityInjector, imageStorageProvider, imageProcessorProvider, controlPanelProvider, idGeneratorProvider, metadataProvider);
  }
}

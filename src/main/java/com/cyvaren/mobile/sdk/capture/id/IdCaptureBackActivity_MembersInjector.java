/*
 * Dagger members injector for IdCaptureBackActivity. It fills the inherited CaptureActivity fields
 * through the base injector, then sets backCaptureSettings, imageStorage and imageParams from
 * their providers. create wraps the four dependencies, and injectMembers writes all the fields in
 * one pass.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdCaptureBackActivity_MembersInjector
    implements MembersInjector<IdCaptureBackActivity> {
  private final MembersInjector<CaptureActivity> captureActivityMembersInjector;
  private final Provider<BackCaptureSettings> backCaptureSettingsProvider;
  private final Provider<IImageStorage> imageStorageProvider;
  private final Provider<ImageParams> imageParamsProvider;

  public IdCaptureBackActivity_MembersInjector(
      MembersInjector<CaptureActivity> captureActivityMembersInjector,
      Provider<BackCaptureSettings> backCaptureSettingsProvider,
      Provider<IImageStorage> imageStorageProvider,
      Provider<ImageParams> imageParamsProvider) {
    // These checks run only when assertions are enabled; without them a null dependency is stored
    // as is and fails later when used.
    assert captureActivityMembersInjector != null;
    this.captureActivityMembersInjector = captureActivityMembersInjector;
    assert backCaptureSettingsProvider != null;
    this.backCaptureSettingsProvider = backCaptureSettingsProvider;
    assert imageStorageProvider != null;
    this.imageStorageProvider = imageStorageProvider;
    assert imageParamsProvider != null;
    this.imageParamsProvider = imageParamsProvider;
  }

  public static MembersInjector<IdCaptureBackActivity> create(
      MembersInjector<CaptureActivity> captureActivityMembersInjector,
      Provider<BackCaptureSettings> backCaptureSettingsProvider,
      Provider<IImageStorage> imageStorageProvider,
      Provider<ImageParams> imageParamsProvider) {
    return
        new IdCaptureBackActivity_MembersInjector(
            captureActivityMembersInjector,
            backCaptureSettingsProvider,
            imageStorageProvider,
            imageParamsProvider);
  }

  @Override
  public void injectMembers(IdCaptureBackActivity instance) {
    // A null instance is rejected with an explicit NullPointerException before any provider is
    // touched, so no provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set first. The three subclass fields are then assigned in declaration order,
    // each from a single get() call.
    captureActivityMembersInjector.injectMembers(instance);
    instance.backCaptureSettings = backCaptureSettingsProvider.get();
    instance.imageStorage = imageStorageProvider.get();
    instance.imageParams = imageParamsProvider.get();
  }
}

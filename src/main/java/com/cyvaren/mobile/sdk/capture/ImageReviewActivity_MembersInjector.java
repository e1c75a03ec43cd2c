/*
 * Injects an ImageReviewActivity. After the Activity supertype injector runs, imageStorage and
 * reviewPanel are taken from their providers and written straight into the package-visible fields,
 * and create builds the injector from the three providers.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;

import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageReviewActivity_MembersInjector implements MembersInjector<ImageReviewActivity> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<IImageStorage> imageStorageProvider;
  private final Provider<DeviceCapabilities> reviewPanelProvider;

  /**
   * Null providers are caught here only when assertions are enabled.
   */
  public ImageReviewActivity_MembersInjector(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<DeviceCapabilities> reviewPanelProvider) {  
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert imageStorageProvider != null;
    this.imageStorageProvider = imageStorageProvider;
    assert reviewPanelProvider != null;
    this.reviewPanelProvider = reviewPanelProvider;
  }

  @Override
  public void injectMembers(ImageReviewActivity instance) {
    // A null instance fails at once with a NullPointerException instead of partway through the
    // field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    instance.imageStorage = imageStorageProvider.get();
    // reviewPanel must be a LinearLayout for ImageReviewActivity to attach it.
    instance.reviewPanel = reviewPanelProvider.get();
  }

  public static MembersInjector<ImageReviewActivity> create(MembersInjector<Activity> activityInjector, Provider<IImageStorage> imageStorageProvider, Provider<DeviceCapabilities> reviewPanelProvider) {  
      return new ImageReviewActivity_MembersInjector(activityInjector, imageStorageProvider, reviewPanelProvider);
  }
}

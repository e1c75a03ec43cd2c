/*
 * Injects CaptureActivity's dependencies into its fields. It holds one Provider per dependency
 * plus an injector for the Activity supertype. injectMembers runs the supertype injector first,
 * then takes a value from each provider and writes it straight into the matching activity field.
 * create is a static factory that only calls the constructor.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;

import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.permissions.FrameProcessor;
import com.cyvaren.mobile.sdk.view.CaptureView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureActivity_MembersInjector implements MembersInjector<CaptureActivity> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<FrameProcessor> imageProcessor;
  private final Provider<IImageStorage> imageStorage;
  private final Provider<ImageParams> configuration;
  private final Provider<CaptureView> captureController;
  private final Provider<Analytics> analytics;
  private final Provider<BackCaptureSettings> preferences;

  public CaptureActivity_MembersInjector(
      MembersInjector<Activity> activityInjector,
      Provider<FrameProcessor> imageProcessor,
      Provider<IImageStorage> imageStorage,
      Provider<ImageParams> configuration,
      Provider<CaptureView> captureController,
      Provider<Analytics> analytics,
      Provider<BackCaptureSettings> preferences) {
    // These asserts run only when assertions are enabled, and they are off by default. Otherwise a
    // null provider shows up later as a NullPointerException inside injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert imageProcessor != null;
    this.imageProcessor = imageProcessor;
    assert imageStorage != null;
    this.imageStorage = imageStorage;
    assert configuration != null;
    this.configuration = configuration;
    assert captureController != null;
    this.captureController = captureController;
    assert analytics != null;
    this.analytics = analytics;
    assert preferences != null;
    this.preferences = preferences;
  }

  public static MembersInjector<CaptureActivity> create(
      MembersInjector<Activity> activityInjector,
      Provider<FrameProcessor> imageProcessor,
      Provider<IImageStorage> imageStorage,
      Provider<ImageParams> configuration,
      Provider<CaptureView> captureController,
      Provider<Analytics> analytics,
      Provider<BackCaptureSettings> preferences) {
    return new CaptureActivity_MembersInjector(
        activityInjector, imageProcessor, imageStorage, configuration, captureController, analytics, preferences);
  }

  @Override
  public void injectMembers(CaptureActivity instance) {
    // A null target is rejected up front, so the failure names its cause instead of surfacing at
    // the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are filled in before this class's own fields.
    activityInjector.injectMembers(instance);
    // get() is called on each injection, so whether activities share an instance depends on how
    // each provider is scoped.
    instance.imageProcessor = imageProcessor.get();
    instance.imageStorage = imageStorage.get();
    instance.configuration = configuration.get();
    // The field is _captureController, not captureController; these assignments need
    // CaptureActivity's fields to be visible within the package.
    instance._captureController = captureController.get();
    instance.analytics = analytics.get();
    instance.preferences = preferences.get();
  }
}

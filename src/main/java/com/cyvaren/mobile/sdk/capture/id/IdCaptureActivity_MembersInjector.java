/*
 * Dagger members injector for IdCaptureActivity. It first delegates to the CaptureActivity
 * injector for the inherited fields, then fills _detector and overlay from their providers. create
 * builds an instance from the same three dependencies. injectMembers must run before those fields
 * are read, as IdCaptureActivity.onCreate arranges.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk.overlay.IdCaptureOverlay;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdCaptureActivity_MembersInjector implements MembersInjector<IdCaptureActivity> {
  private final MembersInjector<CaptureActivity> captureActivityMembersInjector;
  private final Provider<IDocumentDetector> documentDetectorProvider;
  private final Provider<IdCaptureOverlay> overlayProvider;

  public IdCaptureActivity_MembersInjector(
      MembersInjector<CaptureActivity> captureActivityMembersInjector,
      Provider<IDocumentDetector> documentDetectorProvider,
      Provider<IdCaptureOverlay> overlayProvider) {
    // These null checks run only when assertions are enabled; otherwise a null argument is stored
    // and fails with NullPointerException on first use.
    assert captureActivityMembersInjector != null;
    this.captureActivityMembersInjector = captureActivityMembersInjector;
    assert documentDetectorProvider != null;
    this.documentDetectorProvider = documentDetectorProvider;
    assert overlayProvider != null;
    this.overlayProvider = overlayProvider;
  }

  public static MembersInjector<IdCaptureActivity> create(
      MembersInjector<CaptureActivity> captureActivityMembersInjector,
      Provider<IDocumentDetector> documentDetectorProvider,
      Provider<IdCaptureOverlay> overlayProvider) {
    return
        new IdCaptureActivity_MembersInjector(
            captureActivityMembersInjector, documentDetectorProvider, overlayProvider);
  }

  @Override
  public void injectMembers(IdCaptureActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first. Each provider's get() is then called once per
    // injection, so the provider's binding decides whether a fresh or a shared object is returned.
    captureActivityMembersInjector.injectMembers(instance);
    instance._detector = documentDetectorProvider.get();
    instance.overlay = overlayProvider.get();
  }
}

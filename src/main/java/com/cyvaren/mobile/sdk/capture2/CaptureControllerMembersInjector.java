/*
 * Fills a CaptureController's package-private fields from one Provider per field and then
 * registers the controller on the event bus. The constructor stores the parent injector and all
 * the providers. injectMembers runs the parent injector for the StageChain fields first, then
 * assigns each controller field from its matching provider in declaration order, calling get once
 * per field. create is a static shortcut for the constructor.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk.analysis.ImageQualityChecker;
import com.cyvaren.mobile.sdk.analysis.SensorOrientationListener;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture3.CaptureStage;
import com.cyvaren.mobile.sdk.capture3.DetectionGate;
import com.cyvaren.mobile.sdk.capture3.FrameBroadcastStage;
import com.cyvaren.mobile.sdk.capture3.GatedStage;
import com.cyvaren.mobile.sdk.capture3.LevelGate;
import com.cyvaren.mobile.sdk.capture3.PageDetectStage;
import com.cyvaren.mobile.sdk.capture3.StabilityGate;
import com.cyvaren.mobile.sdk.capture3.StageChain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureControllerMembersInjector implements MembersInjector<CaptureController> {
  /**
   * Handles the fields declared in StageChain, and it runs before any CaptureController field is
   * set.
   */
  private final MembersInjector<StageChain> parentMembersInjector;
  /**
   * Queried twice per injection: once for the bus field and once for the register call.
   */
  private final Provider<EventBus2> busProvider;
  /**
   * Each provider field pairs with one CaptureController field. Adding a dependency means adding a
   * field here, a constructor and create parameter, and a line in injectMembers.
   */
  private final Provider<CaptureStage> focusComponentProvider;
  private final Provider<FrameBroadcastStage> levelComponentProvider;
  private final Provider<PageDetectStage> stabilityComponentProvider;
  private final Provider<StabilityGate> continuousComponentProvider;
  private final Provider<GatedStage> pageDetectComponentProvider;
  private final Provider<LevelGate> thresholdComponentProvider;
  private final Provider<DetectionGate> imageCaptureComponentProvider;
  private final Provider<OrientationTracker> levelStatsLoggerProvider;
  private final Provider<CaptureStatsLogger> statsLoggerProvider;
  private final Provider<SensorOrientationListener> imageProcessorProvider;
  private final Provider<ImageQualityChecker> imageQualityCheckerProvider;
  private final Provider<CameraManager> cameraManagerProvider;

  /**
   * Each argument feeds the controller field of the same stem; for example, focusComponentProvider
   * fills focusComponent with a CaptureStage.
   */
  public CaptureControllerMembersInjector(MembersInjector<StageChain> parentMembersInjector, Provider<EventBus2> busProvider, Provider<CaptureStage> focusComponentProvider, Provider<FrameBroadcastStage> levelComponentProvider, Provider<PageDetectStage> stabilityComponentProvider, Provider<StabilityGate> continuousComponentProvider, Provider<GatedStage> pageDetectComponentProvider, Provider<LevelGate> thresholdComponentProvider, Provider<DetectionGate> imageCaptureComponentProvider, Provider<OrientationTracker> levelStatsLoggerProvider, Provider<CaptureStatsLogger> statsLoggerProvider, Provider<SensorOrientationListener> imageProcessorProvider, Provider<ImageQualityChecker> imageQualityCheckerProvider, Provider<CameraManager> cameraManagerProvider) {  
    // These null checks run only when Java assertions are enabled. Otherwise a null provider shows
    // up later as a NullPointerException from injectMembers.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert focusComponentProvider != null;
    this.focusComponentProvider = focusComponentProvider;
    assert levelComponentProvider != null;
    this.levelComponentProvider = levelComponentProvider;
    assert stabilityComponentProvider != null;
    this.stabilityComponentProvider = stabilityComponentProvider;
    assert continuousComponentProvider != null;
    this.continuousComponentProvider = continuousComponentProvider;
    assert pageDetectComponentProvider != null;
    this.pageDetectComponentProvider = pageDetectComponentProvider;
    assert thresholdComponentProvider != null;
    this.thresholdComponentProvider = thresholdComponentProvider;
    assert imageCaptureComponentProvider != null;
    this.imageCaptureComponentProvider = imageCaptureComponentProvider;
    assert levelStatsLoggerProvider != null;
    this.levelStatsLoggerProvider = levelStatsLoggerProvider;
    assert statsLoggerProvider != null;
    this.statsLoggerProvider = statsLoggerProvider;
    assert imageProcessorProvider != null;
    this.imageProcessorProvider = imageProcessorProvider;
    assert imageQualityCheckerProvider != null;
    this.imageQualityCheckerProvider = imageQualityCheckerProvider;
    assert cameraManagerProvider != null;
    this.cameraManagerProvider = cameraManagerProvider;
  }

  /**
   * Throws NullPointerException for a null instance; otherwise it always ends with the controller
   * registered on the bus.
   */
  @Override
  public void injectMembers(CaptureController instance) {  
    // Rejects null up front, so no provider is queried and no parent injection runs for a missing
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so the inherited StageChain fields are filled before anything in the
    // subclass is touched.
    parentMembersInjector.injectMembers(instance);
    // Each get is called at this point, so whatever scoping the providers apply decides whether
    // controllers share these objects.
    instance.bus = busProvider.get();
    instance.focusComponent = focusComponentProvider.get();
    instance.levelComponent = levelComponentProvider.get();
    instance.stabilityComponent = stabilityComponentProvider.get();
    instance.continuousComponent = continuousComponentProvider.get();
    instance.pageDetectComponent = pageDetectComponentProvider.get();
    instance.thresholdComponent = thresholdComponentProvider.get();
    instance.imageCaptureComponent = imageCaptureComponentProvider.get();
    instance.levelStatsLogger = levelStatsLoggerProvider.get();
    instance.statsLogger = statsLoggerProvider.get();
    instance.imageProcessor = imageProcessorProvider.get();
    instance.imageQualityChecker = imageQualityCheckerProvider.get();
    instance.cameraManager = cameraManagerProvider.get();
    // Registration comes last, so every field, including the bus used by onFrameAvailable, is set
    // before the bus can call the controller's subscribe methods.
    instance.register(busProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns a new injector.
   */
  public static MembersInjector<CaptureController> create(MembersInjector<StageChain> parentMembersInjector, Provider<EventBus2> busProvider, Provider<CaptureStage> focusComponentProvider, Provider<FrameBroadcastStage> levelComponentProvider, Provider<PageDetectStage> stabilityComponentProvider, Provider<StabilityGate> continuousComponentProvider, Provider<GatedStage> pageDetectComponentProvider, Provider<LevelGate> thresholdComponentProvider, Provider<DetectionGate> imageCaptureComponentProvider, Provider<OrientationTracker> levelStatsLoggerProvider, Provider<CaptureStatsLogger> statsLoggerProvider, Provider<SensorOrientationListener> imageProcessorProvider, Provider<ImageQualityChecker> imageQualityCheckerProvider, Provider<CameraManager> cameraManagerProvider) {  
    return new CaptureControllerMembersInjector(parentMembersInjector, busProvider, focusComponentProvider, levelComponentProvider, stabilityComponentProvider, continuousComponentProvider, pageDetectComponentProvider, thresholdComponentProvider, imageCaptureComponentProvider, levelStatsLoggerProvider, statsLoggerProvider, imageProcessorProvider, imageQualityCheckerProvider, cameraManagerProvider);
  }
}

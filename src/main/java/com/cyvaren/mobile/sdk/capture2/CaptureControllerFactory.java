/*
 * Supplies CaptureController instances: each get builds a new controller and runs the members
 * injector on it before returning it.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CaptureControllerFactory implements Factory<CaptureController> {
  private final MembersInjector<CaptureController> membersInjector;

  public CaptureControllerFactory(MembersInjector<CaptureController> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public CaptureController newController() {  
    CaptureController controller = new CaptureController();
    // Injection sets the bus and stage fields and registers the controller on the bus, so the
    // returned object already receives events.
    membersInjector.injectMembers(controller);
    return controller;
  }

  @Override
  public CaptureController get() {
    return newController();
  }

  public static Factory<CaptureController> create(MembersInjector<CaptureController> membersInjector) {  
    return new CaptureControllerFactory(membersInjector);  }
}

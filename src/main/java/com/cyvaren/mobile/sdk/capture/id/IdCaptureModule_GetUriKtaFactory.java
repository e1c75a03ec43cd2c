/*
 * Supplies the String from IdCaptureModule.getUriKta and has no dependencies of its own. Each get
 * calls the module again and refuses a null value.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

public final class IdCaptureModule_GetUriKtaFactory implements Factory<String> {
  private final IdCaptureModule module;

  public IdCaptureModule_GetUriKtaFactory(IdCaptureModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String uri = module.getUriKta();
    // An empty string passes; only null is rejected.
    if (uri == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uri;
  }

  public static Factory<String> create(IdCaptureModule module) {
    return new IdCaptureModule_GetUriKtaFactory(module);
  }
}

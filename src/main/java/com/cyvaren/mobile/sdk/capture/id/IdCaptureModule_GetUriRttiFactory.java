/*
 * Supplies the String returned by IdCaptureModule.getUriRtti and checks it for null on each get.
 * It has the same shape as the Kta URI factory and differs only in the module method it calls.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

public final class IdCaptureModule_GetUriRttiFactory implements Factory<String> {
  private final IdCaptureModule module;

  public IdCaptureModule_GetUriRttiFactory(IdCaptureModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    String uri = module.getUriRtti();
    if (uri == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uri;
  }

  public static Factory<String> create(IdCaptureModule module) {
    return new IdCaptureModule_GetUriRttiFactory(module);
  }
}

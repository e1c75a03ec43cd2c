/*
 * Returns the String from PassportCaptureModule.getUriRtti; nothing but the module is needed, and
 * the module is called again on every get().
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;

public final class PassportCaptureModule_GetUriRttiFactory implements Factory<String> {
    private final PassportCaptureModule module;

    public PassportCaptureModule_GetUriRttiFactory(PassportCaptureModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        String provided = this.module.getUriRtti();
        // A null String makes get() throw a NullPointerException instead of returning it.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(PassportCaptureModule module) {
        return new PassportCaptureModule_GetUriRttiFactory(module);
    }
}

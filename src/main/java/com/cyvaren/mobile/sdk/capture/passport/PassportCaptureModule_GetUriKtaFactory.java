/*
 * Returns the String from PassportCaptureModule.getUriKta; the module is its only input, and it is
 * called afresh on every get().
 */
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.internal.Factory;

public final class PassportCaptureModule_GetUriKtaFactory implements Factory<String> {
    private final PassportCaptureModule module;

    public PassportCaptureModule_GetUriKtaFactory(PassportCaptureModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        String provided = this.module.getUriKta();
        // A null String makes get() throw a NullPointerException.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(PassportCaptureModule module) {
        return new PassportCaptureModule_GetUriKtaFactory(module);
    }
}

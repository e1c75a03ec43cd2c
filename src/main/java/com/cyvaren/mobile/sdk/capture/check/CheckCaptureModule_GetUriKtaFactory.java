/*
 * Supplies the String returned by CheckCaptureModule.getUriKta, and asks the module again on every
 * get call without caching.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

public final class CheckCaptureModule_GetUriKtaFactory implements Factory<String> {
    private final CheckCaptureModule module;

    public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<String> create(CheckCaptureModule module) {
        return new CheckCaptureModule_GetUriKtaFactory(module);
    }

    @Override
    public String get() {
        String provided = module.getUriKta();
        // A null result throws NullPointerException, so consumers of this binding never receive
        // null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}

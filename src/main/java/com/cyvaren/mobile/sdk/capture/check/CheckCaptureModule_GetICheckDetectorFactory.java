/*
 * Exposes the concrete CheckDetector as an ICheckDetector through
 * CheckCaptureModule.getICheckDetector. Each get() takes a detector from the provider, passes it
 * to the module method, and rejects a null result with NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetICheckDetectorFactory
        implements Factory<ICheckDetector> {
    private final CheckCaptureModule module;
    private final Provider<CheckDetector> provider;

    public CheckCaptureModule_GetICheckDetectorFactory(
            CheckCaptureModule module, Provider<CheckDetector> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ICheckDetector get() {
        // The module receives the concrete detector and returns something typed as the interface;
        // only a null return is refused.
        ICheckDetector result = module.getICheckDetector(provider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ICheckDetector> create(
            CheckCaptureModule module, Provider<CheckDetector> provider) {
        return new CheckCaptureModule_GetICheckDetectorFactory(module, provider);
    }
}

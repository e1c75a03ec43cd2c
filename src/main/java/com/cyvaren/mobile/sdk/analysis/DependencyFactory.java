/*
 * Builds ImageQualityChecker instances for Dagger from two injected providers. Each get or
 * createService call pulls a value from both providers, frame source first, and passes them to the
 * constructor. Whether those values are shared between instances depends on the providers.
 */
package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.mobile.sdk.frame.FrameSource;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyFactory implements Factory<ImageQualityChecker> {

    private final Provider<FrameSource> frameSourceProvider;
    private final Provider<EventBus2> configProvider;

    public DependencyFactory(Provider<FrameSource> frameSourceProvider, Provider<EventBus2> configProvider) {
        // These checks run only when JVM assertions are enabled. Without them, a null provider is
        // stored and fails later in createService.
        assert frameSourceProvider != null;
        this.frameSourceProvider = frameSourceProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public ImageQualityChecker get() {
        return createService();
    }

    public static Factory<ImageQualityChecker> create(Provider<FrameSource> frameSourceProvider,
                                                      Provider<EventBus2> configProvider) {
        return new DependencyFactory(frameSourceProvider, configProvider);
    }

    public ImageQualityChecker createService() {
        return new ImageQualityChecker(frameSourceProvider.get(),
                configProvider.get());
    }
}

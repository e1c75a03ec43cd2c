/*
 * Builds a KtaCheckExtractor by passing an EventHandler and a ClientConfig to its constructor,
 * then fills its remaining fields with the members injector. Unlike the CheckExtractor and
 * CheckParameters factories, this constructor takes arguments, so both providers are asked before
 * the instance exists. Each get call yields a new instance and asks both providers again.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.extractor.EventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KtaCheckExtractor_Factory implements Factory<KtaCheckExtractor> {
    private final MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector;
    /**
     * Supplies the EventHandler given as the first constructor argument.
     */
    private final Provider<EventHandler> engineProvider;
    /**
     * Supplies the ClientConfig given as the second constructor argument.
     */
    private final Provider<ClientConfig> helperProvider;

    public KtaCheckExtractor_Factory(MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector,
                                      Provider<EventHandler> engineProvider,
                                      Provider<ClientConfig> helperProvider) {
        assert ktaCheckExtractorMembersInjector != null;
        this.ktaCheckExtractorMembersInjector = ktaCheckExtractorMembersInjector;
        assert engineProvider != null;
        this.engineProvider = engineProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static Factory<KtaCheckExtractor> create(MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector,
                                                 Provider<EventHandler> engineProvider,
                                                 Provider<ClientConfig> helperProvider) {
        return new KtaCheckExtractor_Factory(ktaCheckExtractorMembersInjector, engineProvider, helperProvider);
    }

    @Override
    public KtaCheckExtractor get() {
        // The EventHandler is fetched first; if either provider throws, no instance is built and
        // the members injector is never called.
        KtaCheckExtractor instance = new KtaCheckExtractor(engineProvider.get(), helperProvider.get());
        // Field injection runs after construction, so the constructor cannot rely on any field set
        // here.
        ktaCheckExtractorMembersInjector.injectMembers(instance);
        return instance;
    }
}

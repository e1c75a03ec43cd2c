/*
 * Fills a CheckExtractor with two parallel sets of collaborators, one prefixed kta and one
 * prefixed rtti. Each set holds a URI string, an ICheckExtractionServer, an ICheckDeserializer and
 * an ExceptionResponseDeserializer. The base Extractor<Check> injector runs first, then each of
 * the eight fields is assigned from its own provider. Both sets have the same types in the same
 * positions, so a swapped pair of arguments to the constructor or to create would still compile;
 * only the parameter order tells the sets apart.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckExtractor_MembersInjector implements MembersInjector<CheckExtractor> {
    /**
     * Injects the fields declared by the Extractor<Check> base type.
     */
    private final MembersInjector<Extractor<Check>> supertypeInjector;
    /**
     * Source of the kta URI string; it has the same type as rttiUriProvider.
     */
    private final Provider<String> ktaUriProvider;
    private final Provider<ICheckExtractionServer> ktaExtractionServerProvider;
    private final Provider<ICheckDeserializer> ktaDeserializerProvider;
    /**
     * Supplies the ExceptionResponseDeserializer stored in ktaData.
     */
    private final Provider<ExceptionResponseDeserializer> ktaDataProvider;
    /**
     * The rtti providers mirror the kta ones in type and order.
     */
    private final Provider<String> rttiUriProvider;
    private final Provider<ICheckExtractionServer> rttiExtractionServerProvider;
    private final Provider<ICheckDeserializer> rttiDeserializerProvider;
    private final Provider<ExceptionResponseDeserializer> rttiDataProvider;

    /**
     * Parameters arrive as supertype injector, then kta URI, server, deserializer and data, then
     * the same four for rtti. The asserts reject null providers only when assertions are enabled.
     */
    public CheckExtractor_MembersInjector(MembersInjector<Extractor<Check>> supertypeInjector,
                                           Provider<String> ktaUriProvider,
                                           Provider<ICheckExtractionServer> ktaExtractionServerProvider,
                                           Provider<ICheckDeserializer> ktaDeserializerProvider,
                                           Provider<ExceptionResponseDeserializer> ktaDataProvider,
                                           Provider<String> rttiUriProvider,
                                           Provider<ICheckExtractionServer> rttiExtractionServerProvider,
                                           Provider<ICheckDeserializer> rttiDeserializerProvider,
                                           Provider<ExceptionResponseDeserializer> rttiDataProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert ktaUriProvider != null;
        this.ktaUriProvider = ktaUriProvider;
        assert ktaExtractionServerProvider != null;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
        assert ktaDeserializerProvider != null;
        this.ktaDeserializerProvider = ktaDeserializerProvider;
        assert ktaDataProvider != null;
        this.ktaDataProvider = ktaDataProvider;
        assert rttiUriProvider != null;
        this.rttiUriProvider = rttiUriProvider;
        assert rttiExtractionServerProvider != null;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
        assert rttiDeserializerProvider != null;
        this.rttiDeserializerProvider = rttiDeserializerProvider;
        assert rttiDataProvider != null;
        this.rttiDataProvider = rttiDataProvider;
    }

    /**
     * Forwards its arguments unchanged, in the same order, to the constructor.
     */
    public static MembersInjector<CheckExtractor> create(MembersInjector<Extractor<Check>> supertypeInjector,
                                                          Provider<String> ktaUriProvider,
                                                          Provider<ICheckExtractionServer> ktaExtractionServerProvider,
                                                          Provider<ICheckDeserializer> ktaDeserializerProvider,
                                                          Provider<ExceptionResponseDeserializer> ktaDataProvider,
                                                          Provider<String> rttiUriProvider,
                                                          Provider<ICheckExtractionServer> rttiExtractionServerProvider,
                                                          Provider<ICheckDeserializer> rttiDeserializerProvider,
                                                          Provider<ExceptionResponseDeserializer> rttiDataProvider) {
        return new CheckExtractor_MembersInjector(supertypeInjector, ktaUriProvider, ktaExtractionServerProvider, ktaDeserializerProvider, ktaDataProvider, rttiUriProvider, rttiExtractionServerProvider, rttiDeserializerProvider, rttiDataProvider);
    }

    @Override
    public void injectMembers(CheckExtractor instance) {
        // A null target throws before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first and the subclass fields follow.
        supertypeInjector.injectMembers(instance);
        // Each of the eight providers is asked exactly once per injected instance; whether it
        // hands back a new or a shared object depends on its own binding.
        instance.ktaUri = this.ktaUriProvider.get();
        instance.ktaExtractionServer = this.ktaExtractionServerProvider.get();
        instance.ktaDeserializer = this.ktaDeserializerProvider.get();
        instance.ktaData = this.ktaDataProvider.get();
        // The rtti set is filled in the same order as the kta set, so the instance ends up holding
        // both configurations.
        instance.rttiUri = this.rttiUriProvider.get();
        instance.rttiExtractionServer = this.rttiExtractionServerProvider.get();
        instance.rttiDeserializer = this.rttiDeserializerProvider.get();
        instance.rttiData = this.rttiDataProvider.get();
    }
}

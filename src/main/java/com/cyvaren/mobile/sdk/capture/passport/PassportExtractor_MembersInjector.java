/*
 * Fills a PassportExtractor's fields for two parallel sets named Kta and Rtti. Each set has a URI
 * String, a SettingsStore, an IPassportDeserializer and an ExceptionResponseDeserializer. The
 * Extractor<Passport> injector runs first for the inherited fields. After that, each of the eight
 * providers is asked once per injectMembers call, in a fixed order: all Kta fields, then all Rtti
 * fields.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportExtractor_MembersInjector implements MembersInjector<PassportExtractor> {
    private final MembersInjector<Extractor<Passport>> superInjector;
    /**
     * The Kta providers. Their types match the Rtti providers one for one, so the two sets differ
     * only by position.
     */
    private final Provider<String> ktaUriProvider;
    private final Provider<SettingsStore> ktaSettingsStoreProvider;
    private final Provider<IPassportDeserializer> ktaPassportDeserializerProvider;
    private final Provider<ExceptionResponseDeserializer> ktaExceptionDeserializerProvider;
    /**
     * The Rtti providers, mirroring the four Kta ones in type and order.
     */
    private final Provider<String> rttiUriProvider;
    private final Provider<SettingsStore> rttiSettingsStoreProvider;
    private final Provider<IPassportDeserializer> rttiPassportDeserializerProvider;
    private final Provider<ExceptionResponseDeserializer> rttiExceptionDeserializerProvider;

    /**
     * Several parameters share a type, such as ktaUriProvider and rttiUriProvider. Swapping two of
     * them still compiles and silently crosses the Kta and Rtti values, so argument order here
     * must match the field assignments.
     */
    public PassportExtractor_MembersInjector(MembersInjector<Extractor<Passport>> superInjector, Provider<String> ktaUriProvider, Provider<SettingsStore> ktaSettingsStoreProvider, Provider<IPassportDeserializer> ktaPassportDeserializerProvider, Provider<ExceptionResponseDeserializer> ktaExceptionDeserializerProvider, Provider<String> rttiUriProvider, Provider<SettingsStore> rttiSettingsStoreProvider, Provider<IPassportDeserializer> rttiPassportDeserializerProvider, Provider<ExceptionResponseDeserializer> rttiExceptionDeserializerProvider) {
        // These asserts run only with assertions enabled; without them, a null provider is stored
        // and fails in injectMembers when it is called.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert ktaUriProvider != null;
        this.ktaUriProvider = ktaUriProvider;
        assert ktaSettingsStoreProvider != null;
        this.ktaSettingsStoreProvider = ktaSettingsStoreProvider;
        assert ktaPassportDeserializerProvider != null;
        this.ktaPassportDeserializerProvider = ktaPassportDeserializerProvider;
        assert ktaExceptionDeserializerProvider != null;
        this.ktaExceptionDeserializerProvider = ktaExceptionDeserializerProvider;
        assert rttiUriProvider != null;
        this.rttiUriProvider = rttiUriProvider;
        assert rttiSettingsStoreProvider != null;
        this.rttiSettingsStoreProvider = rttiSettingsStoreProvider;
        assert rttiPassportDeserializerProvider != null;
        this.rttiPassportDeserializerProvider = rttiPassportDeserializerProvider;
        assert rttiExceptionDeserializerProvider != null;
        this.rttiExceptionDeserializerProvider = rttiExceptionDeserializerProvider;
    }

    @Override
    public void injectMembers(PassportExtractor instance) {
        // A null target is refused before any provider is called, so no provider work is wasted on
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled first. An exception here leaves all eight passport fields
        // unassigned.
        this.superInjector.injectMembers(instance);
        // If any provider below throws, the fields before it keep their new values and the ones
        // after it are not assigned, leaving a partly injected object.
        instance.ktaUri = this.ktaUriProvider.get();
        instance.ktaSettingsStore = this.ktaSettingsStoreProvider.get();
        instance.ktaPassportDeserializer = this.ktaPassportDeserializerProvider.get();
        instance.ktaExceptionDeserializer = this.ktaExceptionDeserializerProvider.get();
        // The Rtti fields are assigned only after all four Kta providers have returned
        // successfully.
        instance.rttiUri = this.rttiUriProvider.get();
        instance.rttiSettingsStore = this.rttiSettingsStoreProvider.get();
        instance.rttiPassportDeserializer = this.rttiPassportDeserializerProvider.get();
        instance.rttiExceptionDeserializer = this.rttiExceptionDeserializerProvider.get();
    }

    /**
     * Takes the same nine arguments in the same order as the constructor, so the same-type
     * ordering rule applies here too.
     */
    public static MembersInjector<PassportExtractor> create(MembersInjector<Extractor<Passport>> superInjector, Provider<String> ktaUriProvider, Provider<SettingsStore> ktaSettingsStoreProvider, Provider<IPassportDeserializer> ktaPassportDeserializerProvider, Provider<ExceptionResponseDeserializer> ktaExceptionDeserializerProvider, Provider<String> rttiUriProvider, Provider<SettingsStore> rttiSettingsStoreProvider, Provider<IPassportDeserializer> rttiPassportDeserializerProvider, Provider<ExceptionResponseDeserializer> rttiExceptionDeserializerProvider) {
        return new PassportExtractor_MembersInjector(superInjector, ktaUriProvider, ktaSettingsStoreProvider, ktaPassportDeserializerProvider, ktaExceptionDeserializerProvider, rttiUriProvider, rttiSettingsStoreProvider, rttiPassportDeserializerProvider, rttiExceptionDeserializerProvider);
    }
}

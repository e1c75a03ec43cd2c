/*
 * Fills the dependency fields of an IdExtractor under Dagger's MembersInjector contract. The
 * constructor and create take the same twelve arguments in the same order and keep them in final
 * fields. injectMembers first hands the instance to the injector for its Extractor<Id> supertype.
 * It then asks each of the eleven remaining providers for one value, in three groups: a default
 * URL, extraction server, result deserializer and exception deserializer for RTTI, the same four
 * for KTA, and the last three without a URL for on-device extraction. No field changes after
 * construction, so one injector can serve many instances.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdExtractor_MembersInjector implements MembersInjector<IdExtractor> {
  /**
   * Sets the fields declared on the Extractor<Id> supertype; injectMembers runs it before any
   * IdExtractor field is set.
   */
  private final MembersInjector<Extractor<Id>> extractorMembersInjector;
  /**
   * Feeds defaultRttiUrl. It has the same type as secondaryStringProvider, so swapping the two
   * arguments still compiles and gives each path the other's URL.
   */
  private final Provider<String> primaryStringProvider;
  private final Provider<IIdExtractionServer> primaryServerProvider;
  private final Provider<IIdDeserializer> primaryDeserializerProvider;
  /**
   * Supplies the ExceptionResponseDeserializer stored in rttiExceptionDeserializer; the secondary
   * and tertiary options providers do the same for the KTA and on-device fields.
   */
  private final Provider<ExceptionResponseDeserializer> primaryOptionsProvider;
  private final Provider<String> secondaryStringProvider;
  private final Provider<IIdExtractionServer> secondaryServerProvider;
  private final Provider<IIdDeserializer> secondaryDeserializerProvider;
  private final Provider<ExceptionResponseDeserializer> secondaryOptionsProvider;
  /**
   * The tertiary group has no string provider because no on-device URL field is set.
   */
  private final Provider<IIdExtractionServer> tertiaryServerProvider;
  private final Provider<IIdDeserializer> tertiaryDeserializerProvider;
  private final Provider<ExceptionResponseDeserializer> tertiaryOptionsProvider;
  
  public IdExtractor_MembersInjector(final MembersInjector<Extractor<Id>> extractorMembersInjector, final Provider<String> primaryStringProvider, final Provider<IIdExtractionServer> primaryServerProvider, final Provider<IIdDeserializer> primaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> primaryOptionsProvider, final Provider<String> secondaryStringProvider, final Provider<IIdExtractionServer> secondaryServerProvider, final Provider<IIdDeserializer> secondaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> secondaryOptionsProvider, final Provider<IIdExtractionServer> tertiaryServerProvider, final Provider<IIdDeserializer> tertiaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> tertiaryOptionsProvider) {
    super();
    // The assert runs only when assertions are enabled (-ea). Otherwise a null provider is stored,
    // and the NullPointerException comes later, when injectMembers calls get() on it.
    assert extractorMembersInjector != null;
    this.extractorMembersInjector = extractorMembersInjector;
    assert primaryStringProvider != null;
    this.primaryStringProvider = primaryStringProvider;
    assert primaryServerProvider != null;
    this.primaryServerProvider = primaryServerProvider;
    assert primaryDeserializerProvider != null;
    this.primaryDeserializerProvider = primaryDeserializerProvider;
    assert primaryOptionsProvider != null;
    this.primaryOptionsProvider = primaryOptionsProvider;
    assert secondaryStringProvider != null;
    this.secondaryStringProvider = secondaryStringProvider;
    assert secondaryServerProvider != null;
    this.secondaryServerProvider = secondaryServerProvider;
    assert secondaryDeserializerProvider != null;
    this.secondaryDeserializerProvider = secondaryDeserializerProvider;
    assert secondaryOptionsProvider != null;
    this.secondaryOptionsProvider = secondaryOptionsProvider;
    assert tertiaryServerProvider != null;
    this.tertiaryServerProvider = tertiaryServerProvider;
    assert tertiaryDeserializerProvider != null;
    this.tertiaryDeserializerProvider = tertiaryDeserializerProvider;
    assert tertiaryOptionsProvider != null;
    this.tertiaryOptionsProvider = tertiaryOptionsProvider;
  }
  
  /**
   * Only forwards to the constructor. Arguments are matched by position and several share a type,
   * so the compiler cannot catch two that are swapped.
   */
  public static MembersInjector<IdExtractor> create(final MembersInjector<Extractor<Id>> extractorMembersInjector, final Provider<String> primaryStringProvider, final Provider<IIdExtractionServer> primaryServerProvider, final Provider<IIdDeserializer> primaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> primaryOptionsProvider, final Provider<String> secondaryStringProvider, final Provider<IIdExtractionServer> secondaryServerProvider, final Provider<IIdDeserializer> secondaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> secondaryOptionsProvider, final Provider<IIdExtractionServer> tertiaryServerProvider, final Provider<IIdDeserializer> tertiaryDeserializerProvider, final Provider<ExceptionResponseDeserializer> tertiaryOptionsProvider) {
    return new IdExtractor_MembersInjector(extractorMembersInjector, primaryStringProvider, primaryServerProvider, primaryDeserializerProvider, primaryOptionsProvider, secondaryStringProvider, secondaryServerProvider, secondaryDeserializerProvider, secondaryOptionsProvider, tertiaryServerProvider, tertiaryDeserializerProvider, tertiaryOptionsProvider);
  }
  
  @Override
  public void injectMembers(final IdExtractor instance) {
    // Unlike the constructor asserts, this check always runs, and it rejects null before any
    // provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws after this point, the fields already assigned keep their values and the
    // instance stays partly injected.
    this.extractorMembersInjector.injectMembers(instance);
    // get() is called once per field on every injection. Whether two IdExtractor instances share
    // an object depends on how each provider is bound.
    instance.defaultRttiUrl = this.primaryStringProvider.get();
    instance.rttiExtractionServer = this.primaryServerProvider.get();
    instance.rttiResultDeserializer = this.primaryDeserializerProvider.get();
    instance.rttiExceptionDeserializer = this.primaryOptionsProvider.get();
    instance.defaultKtaUrl = this.secondaryStringProvider.get();
    instance.ktaExtractionServer = this.secondaryServerProvider.get();
    instance.ktaResultDeserializer = this.secondaryDeserializerProvider.get();
    instance.ktaExceptionDeserializer = this.secondaryOptionsProvider.get();
    instance.onDeviceExtractionServer = this.tertiaryServerProvider.get();
    instance.onDeviceResultDeserializer = this.tertiaryDeserializerProvider.get();
    instance.onDeviceExceptionDeserializer = this.tertiaryOptionsProvider.get();
  }
}

/*
 * Supplies the passport workflow's KTA and RTTI parts: extraction servers typed as plain
 * SettingsStore, field stores, error deserializers, passport deserializers and default URLs, plus
 * pass-through parameter providers. The passport deserializers keep the context and build a new
 * passport object for each reply. Both URLs append a passport path to IdCaptureModule.SERVER.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

/**
 * Bindings of the passport workflow; default server URLs point at the extraction server stand-in.
 */
public class PassportCaptureModule {
    /**
     * Both nested classes inherit the JSON error reading of
     * IdCaptureModule.RttiExceptionDeserializerSource unchanged.
     */
    public static class RttiExceptionDeserializerSource extends IdCaptureModule.RttiExceptionDeserializerSource {
    }

    public static class KtaExceptionDeserializerSource extends IdCaptureModule.RttiExceptionDeserializerSource {
    }

    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionDeserializerSource source) {
        return source;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionDeserializerSource source) {
        return source;
    }

    /**
     * Servers here are typed as SettingsStore, not a passport-specific interface.
     */
    public SettingsStore getIExtractionServerKta(KtaPassportExtractor extractor) {
        return extractor;
    }

    public SettingsStore getIExtractionServerRtti(RttiPassportExtractor extractor) {
        return extractor;
    }

    public FieldStore getIJsonExactionHelperKta(KtaJsonSource source) {
        return source;
    }

    public FieldStore getIJsonExactionHelperRtti(JsonFieldExtractor extractor) {
        return extractor;
    }

    public IParameters getIParameters(PassportParameters parameters) {
        return parameters;
    }

    /**
     * Each resolve call builds a new KtaJsonPassport with the kept context; a null reply throws
     * IllegalArgumentException in its constructor.
     */
    public IPassportDeserializer getIPassportDeserializerKta(final Context context, RttiPassportExtractor source) {
        return new IPassportDeserializer() {
            @Override
            public Passport resolve(String json) {
                return new KtaJsonPassport(context, json);
            }
        };
    }

    /**
     * Builds a new RttiJsonPassport for each reply from the same kept context.
     */
    public IPassportDeserializer getIPassportDeserializerRtti(final Context context, RttiPassportExtractor source) {
        return new IPassportDeserializer() {
            @Override
            public Passport resolve(String json) {
                return new RttiJsonPassport(context, json);
            }
        };
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Appends /kta/passport to the base IdCaptureModule reads at class load; getUriRtti appends
     * /rtti/passport to the same base.
     */
    public String getUriKta() {
        return IdCaptureModule.SERVER + "/kta/passport";
    }

    public String getUriRtti() {
        return IdCaptureModule.SERVER + "/rtti/passport";
    }
}

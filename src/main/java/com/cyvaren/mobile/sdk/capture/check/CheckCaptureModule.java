/*
 * Supplies the cheque workflow's parts in KTA and RTTI pairs: extraction server, result
 * deserializer, error deserializer, field store and default URL. It also has pass-through
 * providers for the three parameter groups. Most methods return their argument unchanged, typed as
 * the interface CheckExtractor's fields expect. The two cheque deserializers instead build a new
 * field store for every reply. Both default URLs are built from IdCaptureModule.SERVER, so the
 * system property that sets that base moves the cheque paths as well.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

/**
 * Bindings of the cheque workflow; default server URLs point at the extraction server stand-in.
 */
public class CheckCaptureModule {
    /**
     * Both nested error deserializers add no behaviour; each reads the error body exactly as
     * IdCaptureModule.RttiExceptionDeserializerSource does.
     */
    public static class RttiExceptionResponseDeserializer extends IdCaptureModule.RttiExceptionDeserializerSource {
    }

    public static class KtaExceptionResponseDeserializer extends IdCaptureModule.RttiExceptionDeserializerSource {
    }

    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    /**
     * Each resolve call wraps the reply in a new KtaJsonSource, so two Checks never share a field
     * store.
     */
    public ICheckDeserializer getICheckDeserializerKta(Context context, RttiCheckExtractor source) {
        return new ICheckDeserializer() {
            @Override
            public Check resolve(String json) {
                return new Check(new KtaJsonSource(), json);
            }
        };
    }

    /**
     * Works like the KTA variant, but each reply is read through a new JsonFieldExtractor.
     */
    public ICheckDeserializer getICheckDeserializerRtti(Context context, RttiCheckExtractor source) {
        return new ICheckDeserializer() {
            @Override
            public Check resolve(String json) {
                return new Check(new JsonFieldExtractor(), json);
            }
        };
    }

    public ICheckDetector getICheckDetector(CheckDetector detector) {
        return detector;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    /**
     * The result is typed as ICheckExtractionServer, the type of CheckExtractor's
     * ktaExtractionServer and rttiExtractionServer fields.
     */
    public ICheckExtractionServer getIExtractionServerKta(KtaCheckExtractor extractor) {
        return extractor;
    }

    public ICheckExtractionServer getIExtractionServerRtti(RttiCheckExtractor extractor) {
        return extractor;
    }

    public FieldStore getIJsonExactionHelperKta(KtaJsonSource source) {
        return source;
    }

    public FieldStore getIJsonExactionHelperRtti(JsonFieldExtractor extractor) {
        return extractor;
    }

    public IParameters getIParameters(CheckParameters parameters) {
        return parameters;
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Appends /kta/check to the base that IdCaptureModule reads once, when that class loads.
     */
    public String getUriKta() {
        return IdCaptureModule.SERVER + "/kta/check";
    }

    /**
     * Appends /rtti/check to the same base, so changing the property moves both cheque URLs
     * together.
     */
    public String getUriRtti() {
        return IdCaptureModule.SERVER + "/rtti/check";
    }
}

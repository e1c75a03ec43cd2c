/*
 * Supplies the ID workflow's parts in three flavours, KTA, RTTI and on-device, plus pass-through
 * parameter providers and the default extraction URLs. The static SERVER base is read once from a
 * system property when the class loads. The cheque and passport modules also use it and append
 * their own paths. The nested error deserializer turns a failed reply's JSON into an
 * ExceptionResponse, and the other two error classes reuse it unchanged.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.di.OnDeviceIdExtractor2;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;
import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonExceptionResponse;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

/**
 * Bindings of the ID workflow. Default server URLs are on the extraction server that the setting
 * "cyvaren.extraction.server" names (default: the stand-in, stubs/standin/ExtractionServer, on this
 * machine); ExtractionParameters.serverUrl overrides them.
 */
public class IdCaptureModule {
    /**
     * Read once at class load, so setting the property after this class is loaded has no effect;
     * if the property is unset, the literal on this line is used.
     */
    public static final String SERVER = System.getProperty("cyvaren.extraction.server", "http://127.0.0.1:8765");
    /**
     * Built from SERVER at class load; these two constants are what getUriRtti and getUriKta
     * return.
     */
    public static final String DEFAULT_RTTI_URL = SERVER + "/rtti/id";
    public static final String DEFAULT_KTA_URL = SERVER + "/kta/id";

    /** Reads a server's error body (JSON with exceptionType, exceptionMessage, message, ...). */
    public static class RttiExceptionDeserializerSource implements ExceptionResponseDeserializer {
        @Override
        public ExceptionResponse deserialize(ExceptionResult exceptionResult) {
            // Only exceptionResult.json is passed on, so the error's fields come from that JSON
            // text alone.
            return new JsonExceptionResponse(exceptionResult.json);
        }
    }

    /**
     * Both subclasses add no behaviour and read errors exactly like their parent.
     */
    public static class KtaExceptionDeserializerSource extends RttiExceptionDeserializerSource {
    }

    public static class OnDeviceExceptionDeserializerSource extends RttiExceptionDeserializerSource {
    }

    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionDeserializerSource source) {
        return source;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerOnDevice(OnDeviceExceptionDeserializerSource source) {
        return source;
    }

    public ExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionDeserializerSource source) {
        return source;
    }

    /**
     * Each resolve call builds a new KtaJsonSource, so every Id holds its own field store.
     */
    public IIdDeserializer getIIdDeserializerKta(Context context) {
        return new IIdDeserializer() {
            @Override
            public Id resolve(String json) {
                return new Id(new KtaJsonSource(), json);
            }
        };
    }

    /**
     * On-device replies are read exactly like RTTI replies, with a new JsonFieldExtractor for each
     * Id.
     */
    public IIdDeserializer getIIdDeserializerOnDevice(Context context) {
        return getIIdDeserializerRtti(context);
    }

    public IIdDeserializer getIIdDeserializerRtti(Context context) {
        return new IIdDeserializer() {
            @Override
            public Id resolve(String json) {
                return new Id(new JsonFieldExtractor(), json);
            }
        };
    }

    public IIdExtractionServer getIIdExtractionServerKta(KtaIdExtractor extractor) {
        return extractor;
    }

    public IIdExtractionServer getIIdExtractionServerOnDevice(OnDeviceIdExtractor2 extractor) {
        return extractor;
    }

    public IIdExtractionServer getIIdExtractionServerRtti(RttiIdExtractor extractor) {
        return extractor;
    }

    public FieldStore getIJsonExactionHelperKta(KtaJsonSource source) {
        return source;
    }

    public FieldStore getIJsonExactionHelperRtti(JsonFieldExtractor extractor) {
        return extractor;
    }

    public IParameters getIParameters(IdParameters parameters) {
        return parameters;
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Both URL getters return the constants fixed at class load; neither reads the property again.
     */
    public String getUriKta() {
        return DEFAULT_KTA_URL;
    }

    public String getUriRtti() {
        return DEFAULT_RTTI_URL;
    }
}

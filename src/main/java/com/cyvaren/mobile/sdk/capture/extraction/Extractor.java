/*
 * Generic driver for one extraction. extract wraps the images in an ExtractionRequest and passes
 * this object to the installed server as the callback; the server later calls onExtractionResult
 * or onExtractionError. Both callbacks turn the reply into an ExtractorResponse through
 * createResponse and hand it to the listener. The server and the two deserializers are mutable
 * fields that subclasses install, normally from setParameters. The server must be installed before
 * extract is called.
 */
package com.cyvaren.mobile.sdk.capture.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;
import com.cyvaren.mobile.sdk.extraction.ExtractionRequest;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;
import com.cyvaren.mobile.sdk.extraction.Resolver;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;

/**
 * Sends images to the installed extraction server and turns its reply into an ExtractorResponse
 * with the installed result or exception deserializer. Subclasses pick server and deserializers
 * from the parameters.
 */
public abstract class Extractor<T> implements IdExtractorCallbacks {
    /**
     * Gets the response each callback builds; if no listener is set, the response is dropped.
     */
    public interface ExtractionListener<T> {
        void onExtractionComplete(ExtractorResponse<T> response);
    }

    /**
     * All four fields start null. extract calls a method on extractionServer, and each callback
     * calls a method on its deserializer, so each must be installed before the step that uses it.
     */
    private SettingsStore extractionServer;
    private Resolver<? extends T> resultDeserializer;
    private ExceptionResponseDeserializer exceptionResponseDeserializer;
    private ExtractionListener<T> listener;

    protected abstract ExtractorResponse<T> createResponse(T extractionResult, ExceptionResponse exceptionResponse);

    protected abstract String getDefaultServerUrl(ExtractionParameters.ExtractionType type);

    /** A missing server URL is filled with this extractor's default for the extraction type. */
    public void setParameters(ExtractionParameters parameters) {
        // Null and empty URLs are both replaced and a set URL is kept. For example, an empty
        // serverUrl with type KTA becomes the subclass's KTA default.
        if (parameters.serverUrl == null || parameters.serverUrl.isEmpty()) {
            parameters.serverUrl = getDefaultServerUrl(parameters.getExtractionType());
        }
    }

    public void setExtractionServer(SettingsStore extractionServer) {
        this.extractionServer = extractionServer;
    }

    public void setResultDeserializer(Resolver<? extends T> resultDeserializer) {
        this.resultDeserializer = resultDeserializer;
    }

    public void setExceptionResponseDeserializer(ExceptionResponseDeserializer exceptionResponseDeserializer) {
        this.exceptionResponseDeserializer = exceptionResponseDeserializer;
    }

    public void setListener(ExtractionListener<T> listener) {
        this.listener = listener;
    }

    public void extract(Image... images) {
        // This extractor is itself the callback, so the reply arrives at onExtractionResult or
        // onExtractionError below.
        extractionServer.extract(new ExtractionRequest(images), this);
    }

    @Override
    public void onExtractionResult(String json) {
        T result;
        // A failure while reading the result becomes an error response instead of escaping to
        // whoever called this callback.
        try {
            result = resultDeserializer.resolve(json);
        } catch (RuntimeException e) {
            deliver(createResponse(null, new ExceptionResponseImpl(e)));
            // Returning here stops the success response below from being sent as a second
            // response.
            return;
        }
        // Delivered outside the try, so an exception thrown by the listener is not reported as a
        // failure to read the reply.
        deliver(createResponse(result, null));
    }

    @Override
    public void onExtractionError(ExceptionResult error) {
        ExceptionResponse response;
        // If reading the error body itself fails, the local exception replaces the server's error,
        // so the listener still gets a response.
        try {
            response = exceptionResponseDeserializer.deserialize(error);
        } catch (RuntimeException e) {
            response = new ExceptionResponseImpl(e);
        }
        deliver(createResponse(null, response));
    }

    private void deliver(ExtractorResponse<T> response) {
        if (listener != null) {
            listener.onExtractionComplete(response);
        }
    }
}

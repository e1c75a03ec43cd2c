/*
 * Sends an extraction to a KTA server. extract builds a request map on the caller's thread, then
 * runs the shared RTTI DataExtractor.post on a new thread with the stored parameters, the timeout
 * and the certificate listener. Each reply arrives on that worker thread and is forwarded through
 * the EventHandler, so the caller's callbacks run wherever the handler runs them. Subclasses
 * choose the process name and add their own request entries.
 */
package com.cyvaren.mobile.sdk.extractor;

import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.document.KtaRequest;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;
import com.cyvaren.mobile.sdk.extraction.ExtractionRequest;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;
import com.cyvaren.mobile.sdk.rtti.DataExtractor;

/**
 * KTA extraction server client: starts the process named by getProcessName with the images and
 * the request variables ("processName" plus what updateKTARequest adds), POSTed as JSON to the
 * parameters' server URL. The reply is handed to the callbacks through the EventHandler.
 */
public abstract class KtaExtractor implements SettingsStore {
    private final EventHandler eventHandler;
    private final ClientConfig clientConfig;
    /**
     * setParameters sets this; extract reads serverUrl and credentials from it, so it must be set
     * before the first extract.
     */
    private ExtractionParameters parameters;
    private CertificateValidatorListener certificateValidatorListener;

    public KtaExtractor(EventHandler eventHandler, ClientConfig clientConfig) {
        this.eventHandler = eventHandler;
        this.clientConfig = clientConfig;
    }

    public abstract String getProcessName();

    protected abstract void updateKTARequest(KtaRequest request);

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void setCertificateValidatorListener(CertificateValidatorListener listener) {
        this.certificateValidatorListener = listener;
    }

    @Override
    public void extract(final ExtractionRequest request, final IdExtractorCallbacks callbacks) {
        final KtaRequest ktaRequest = new KtaRequest();
        // processName goes in first, so a subclass that puts the same key in updateKTARequest
        // replaces it.
        ktaRequest.put("processName", getProcessName());
        updateKTARequest(ktaRequest);
        // The parameters are captured here, so a setParameters call made after extract does not
        // change a request that is already running.
        final ExtractionParameters params = parameters;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // post blocks this worker thread for the whole exchange. It reports the server
                // reply, an error status and thrown exceptions through the wrapper below.
                DataExtractor.post(params.serverUrl, params.credentials, ktaRequest, request.images, clientConfig.timeout,
                        certificateValidatorListener,
                        new IdExtractorCallbacks() {
                            @Override
                            public void onExtractionResult(final String json) {
                                // Each reply is handed to the EventHandler rather than called
                                // here, so the caller's callbacks run on the handler's side and
                                // not directly on the worker thread.
                                eventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbacks.onExtractionResult(json);
                                    }
                                });
                            }

                            @Override
                            public void onExtractionError(final ExceptionResult error) {
                                eventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbacks.onExtractionError(error);
                                    }
                                });
                            }
                        });
            }
        }).start();
    }
}

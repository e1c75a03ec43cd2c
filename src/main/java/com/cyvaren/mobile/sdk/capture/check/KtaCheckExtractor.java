/*
 * KTA cheque server: it runs the KtaExtractor flow under the process name CyvarenMobileCheck.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.document.KtaRequest;
import com.cyvaren.mobile.sdk.extractor.EventHandler;
import com.cyvaren.mobile.sdk.extractor.KtaExtractor;

/**
 * KTA cheque extraction process.
 */
public class KtaCheckExtractor extends KtaExtractor implements ICheckExtractionServer {
    public KtaCheckExtractor(EventHandler eventHandler, ClientConfig clientConfig) {
        super(eventHandler, clientConfig);
    }

    @Override
    public String getProcessName() {
        return "CyvarenMobileCheck";
    }

    /**
     * Left empty, so a cheque job gets no extra keys here, unlike the ID variant, which adds type,
     * region and state.
     */
    @Override
    protected void updateKTARequest(KtaRequest request) {
    }
}

/*
 * Adapts the KTA extractor to passports. It supplies a fixed process name and tags every
 * KtaRequest it prepares with IDType set to Passport.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.document.KtaRequest;
import com.cyvaren.mobile.sdk.extractor.EventHandler;
import com.cyvaren.mobile.sdk.extractor.KtaExtractor;

public class KtaPassportExtractor extends KtaExtractor {

    public KtaPassportExtractor(EventHandler eventHandler, ClientConfig clientConfig) {
        super(eventHandler, clientConfig);
    }

    @Override
    public String getProcessName() {
        return "CyvarenMobileID";
    }

    @Override
    protected void updateKTARequest(KtaRequest request) {
        request.put("IDType", "Passport");
    }
}

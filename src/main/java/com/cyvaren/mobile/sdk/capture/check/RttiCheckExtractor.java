/*
 * RTTI cheque server: the DataExtractor flow with a single addition to each request.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.rtti.DataExtractor;

/**
 * RTTI cheque extraction: the request names the class "check".
 */
public class RttiCheckExtractor extends DataExtractor implements ICheckExtractionServer {
    public RttiCheckExtractor(ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected void updateRttiRequest(RttiRequest rttiRequest) {
        // The class key is the only entry this subclass adds; nothing from CheckParameters is put
        // into the request here.
        rttiRequest.put("class", "check");
    }
}

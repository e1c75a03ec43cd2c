package com.cyvaren.mobile.sdk.jsonextraction;

import com.cyvaren.mobile.sdk.bus.ClientConfig;

/**
 * RTTI client that sends the images without a document class.
 */
public class DataExtractor extends com.cyvaren.mobile.sdk.rtti.DataExtractor {
    public DataExtractor(ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected void updateRttiRequest(RttiRequest rttiRequest) {
    }
}

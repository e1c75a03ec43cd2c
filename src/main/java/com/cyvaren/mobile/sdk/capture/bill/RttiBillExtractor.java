package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.rtti.DataExtractor;

/**
 * RTTI bill extraction: the request names the class "bill".
 */
public class RttiBillExtractor extends DataExtractor {
    public RttiBillExtractor(ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected void updateRttiRequest(RttiRequest rttiRequest) {
        rttiRequest.put("class", "bill");
    }
}

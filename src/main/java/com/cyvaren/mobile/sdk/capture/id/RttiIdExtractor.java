package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.rtti.DataExtractor;

/**
 * RTTI ID extraction: the request names the class "id", the region name and, where it has one,
 * the state code.
 */
public class RttiIdExtractor extends DataExtractor implements IIdExtractionServer {
    private IdParameters idParameters;

    public RttiIdExtractor(ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    public void setIdParameters(IdParameters idParameters) {
        this.idParameters = idParameters;
    }

    @Override
    protected void updateRttiRequest(RttiRequest rttiRequest) {
        rttiRequest.put("class", "id");
        rttiRequest.put("region", IdExtractor.regionNames.get(idParameters.region));
        if (IdExtractor.stateCodes.containsKey(idParameters.state)) {
            rttiRequest.put("state", IdExtractor.stateCodes.get(idParameters.state));
        }
    }
}

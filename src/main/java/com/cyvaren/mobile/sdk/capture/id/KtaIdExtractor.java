/*
 * KTA ID server that runs under the process name CyvarenMobileID and tags each job as an ID with
 * its region name and, when known, a state code. setIdParameters must be called before the request
 * is built, because updateKTARequest reads region and state from the stored parameters.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.document.KtaRequest;
import com.cyvaren.mobile.sdk.extractor.EventHandler;
import com.cyvaren.mobile.sdk.extractor.KtaExtractor;

/**
 * KTA ID extraction: the job gets IDType "ID", the region name and, where it has one, the state
 * code.
 */
public class KtaIdExtractor extends KtaExtractor implements IIdExtractionServer {
    /**
     * Null until setIdParameters runs; updateKTARequest would then throw NullPointerException when
     * it reads region.
     */
    private IdParameters idParameters;

    public KtaIdExtractor(EventHandler eventHandler, ClientConfig clientConfig) {
        super(eventHandler, clientConfig);
    }

    @Override
    public String getProcessName() {
        return "CyvarenMobileID";
    }

    @Override
    public void setIdParameters(IdParameters idParameters) {
        this.idParameters = idParameters;
    }

    @Override
    protected void updateKTARequest(KtaRequest request) {
        request.put("IDType", "ID");
        // Region is written for every request, looked up in IdExtractor.regionNames by the enum
        // value.
        request.put("Region", IdExtractor.regionNames.get(idParameters.region));
        // State is added only when stateCodes has the key; for example, a state with no entry
        // there leaves the State key out entirely.
        if (IdExtractor.stateCodes.containsKey(idParameters.state)) {
            request.put("State", IdExtractor.stateCodes.get(idParameters.state));
        }
    }
}

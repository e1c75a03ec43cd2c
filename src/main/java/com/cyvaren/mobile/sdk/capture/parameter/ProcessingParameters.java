/*
 * Serializable processing settings: the type defaults to on-device, and operations stays null
 * until it is assigned.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

public class ProcessingParameters implements Serializable {

    public ProcessingType processingType = ProcessingType.ON_DEVICE;

    public String operations;

    public enum ProcessingType {
        OFF,
        ON_DEVICE
    }

}

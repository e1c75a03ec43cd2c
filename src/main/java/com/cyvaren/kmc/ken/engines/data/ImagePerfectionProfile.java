package com.cyvaren.kmc.ken.engines.data;

/**
 * Named set of image-perfection operations the image processor applies (see the engine for the
 * words it understands).
 */
public class ImagePerfectionProfile {
    private String ipOperations;

    public String getIpOperations() {
        return ipOperations;
    }

    public void setIpOperations(String ipOperations) {
        this.ipOperations = ipOperations;
    }
}

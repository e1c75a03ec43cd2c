package com.cyvaren.kmc.ken.engines.data;

/**
 * The text read from one barcode.
 */
public class BarCodeResult {
    private final String value;

    public BarCodeResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

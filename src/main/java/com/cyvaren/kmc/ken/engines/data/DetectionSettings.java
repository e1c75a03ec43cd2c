package com.cyvaren.kmc.ken.engines.data;

/**
 * Base of the criteria a detector is run with.
 */
public class DetectionSettings {
}

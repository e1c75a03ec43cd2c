package com.cyvaren.kmc.ken.engines;

import android.content.Context;

/**
 * Document detector that always uses the GPU engine, whatever the settings ask for.
 */
public class ForcedGpuDocumentDetector extends DocumentDetector {

    public ForcedGpuDocumentDetector(Context context) {
        super(context);
        _detector = new GpuDocumentDetector(context);
    }
}

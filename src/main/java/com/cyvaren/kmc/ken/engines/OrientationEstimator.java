package com.cyvaren.kmc.ken.engines;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;

/**
 * Tells whether a document lies the same way as the target area.
 */
public interface OrientationEstimator {
    OrientationGuidance estimate(Rect targetRect, BoundingTetragon tetragon);
}

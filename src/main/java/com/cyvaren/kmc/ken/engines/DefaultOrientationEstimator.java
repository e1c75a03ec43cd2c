package com.cyvaren.kmc.ken.engines;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;

/**
 * Asks for an orientation change when the document is landscape in a portrait target or the other
 * way round; a square document or target is always fine.
 */
public class DefaultOrientationEstimator implements OrientationEstimator {
    private final BoundsMapper boundsMapper;

    public DefaultOrientationEstimator(BoundsMapper boundsMapper) {
        this.boundsMapper = boundsMapper;
    }

    @Override
    public OrientationGuidance estimate(Rect targetRect, BoundingTetragon tetragon) {
        Rect document = boundsMapper.map(tetragon);
        int targetShape = Integer.signum(targetRect.width() - targetRect.height());
        int documentShape = Integer.signum(document.width() - document.height());
        return targetShape * documentShape < 0 ? OrientationGuidance.ORIENTATION_CHANGE : OrientationGuidance.ORIENTATION_OK;
    }
}

package com.cyvaren.kmc.ken.engines;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * Turns detected corners into a frame rectangle.
 */
public interface BoundsMapper {
    Rect map(BoundingTetragon tetragon);
}

/*
 * Takes each rectangle edge from the two corners on that side: the smaller x of the left pair, the
 * smaller y of the top pair, and the larger x and y of the right and bottom pairs.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * Maps a tetragon to the axis-aligned rectangle around its corners.
 */
public class DefaultBoundsMapper implements BoundsMapper {
    @Override
    public Rect map(BoundingTetragon t) {
        return new Rect(
                Math.min(t.getTopLeft().x, t.getBottomLeft().x),
                Math.min(t.getTopLeft().y, t.getTopRight().y),
                Math.max(t.getTopRight().x, t.getBottomRight().x),
                Math.max(t.getBottomLeft().y, t.getBottomRight().y));
    }
}

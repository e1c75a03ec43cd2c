package com.cyvaren.kmc.ken.engines;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;

/**
 * Compares the document with the target area. The centre may be off by a tenth of the target's
 * side and the tilt by 5 degrees; a document larger than the target asks to zoom out. Moving the
 * device toward the document's side brings it to the centre.
 */
public class GuidanceSourceImpl implements GuidanceSource {
    private static final float CENTER_TOLERANCE = 0.1f;
    private static final float MAX_TILT_DEGREES = 5f;

    private final INativeGuidance nativeGuidance;
    private final Rect targetRect;

    public GuidanceSourceImpl(INativeGuidance nativeGuidance, DocumentDetectionSettings settings, Rect targetRect) {
        this.nativeGuidance = nativeGuidance;
        this.targetRect = targetRect;
    }

    @Override
    public HorizontalGuidance getHorizontalMovementGuidance() {
        float offset = nativeGuidance.getCenterX() - targetRect.exactCenterX();
        if (Math.abs(offset) <= CENTER_TOLERANCE * targetRect.width()) {
            return HorizontalGuidance.HORIZONTAL_MOVE_OK;
        }
        return offset < 0 ? HorizontalGuidance.HORIZONTAL_MOVE_LEFT : HorizontalGuidance.HORIZONTAL_MOVE_RIGHT;
    }

    @Override
    public VerticalGuidance getVerticalMovementGuidance() {
        float offset = nativeGuidance.getCenterY() - targetRect.exactCenterY();
        if (Math.abs(offset) <= CENTER_TOLERANCE * targetRect.height()) {
            return VerticalGuidance.VERTICAL_MOVE_OK;
        }
        return offset < 0 ? VerticalGuidance.VERTICAL_MOVE_UP : VerticalGuidance.VERTICAL_MOVE_DOWN;
    }

    @Override
    public TurnGuidance getTurnGuidance() {
        float angle = nativeGuidance.getAngle();
        if (Math.abs(angle) <= MAX_TILT_DEGREES) {
            return TurnGuidance.TURN_OK;
        }
        return angle > 0 ? TurnGuidance.TURN_COUNTERCLOCKWISE : TurnGuidance.TURN_CLOCKWISE;
    }

    @Override
    public ZoomGuidance getZoomGuidance() {
        boolean tooBig = nativeGuidance.getWidth() > targetRect.width() || nativeGuidance.getHeight() > targetRect.height();
        return tooBig ? ZoomGuidance.ZOOM_OUT : ZoomGuidance.ZOOM_OK;
    }
}

/*
 * Translates one DetectionResult's guidance values into DetectorCapabilities flags, each computed
 * on demand from the stored result.
 */
package com.cyvaren.mobile.sdk.detection2;

import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;

class DetectionGuidance implements DetectorCapabilities {
    private final DetectionResult detectionResult;

    public DetectionGuidance(DetectionResult detectionResult) {
        this.detectionResult = detectionResult;
    }

    /**
     * Movement counts as OK only when both horizontal and vertical guidance report OK;
     * isGpuEnabled is its negation, so either axis being off sets it.
     */
    private boolean isMovementOk() {
        return detectionResult.getHorizontalMovementGuidance() == HorizontalGuidance.HORIZONTAL_MOVE_OK &&
                detectionResult.getVerticalMovementGuidance() == VerticalGuidance.VERTICAL_MOVE_OK;
    }

    @Override
    public boolean isTrackingEnabled() {
        return detectionResult.getTurnGuidance() != TurnGuidance.TURN_OK;
    }

    @Override
    public boolean isOrientationAllowed() {
        // Both the orientation and tracking flags are set by any non-OK guidance value, not by one
        // particular direction.
        return detectionResult.getOrientationGuidance() != OrientationGuidance.ORIENTATION_OK;
    }

    @Override
    public boolean isAllDisabled() {
        return CapabilityChecks.hasNoCapability(this);
    }

    @Override
    public boolean isGpuEnabled() {
        return !isMovementOk();
    }

    /**
     * The edge and torch flags read the same zoom guidance, so they are never both true; any zoom
     * value other than ZOOM_IN and ZOOM_OUT leaves both false.
     */
    @Override
    public boolean isEdgeEnabled() {
        return detectionResult.getZoomGuidance() == ZoomGuidance.ZOOM_IN;
    }

    @Override
    public boolean isTorchEnabled() {
        return detectionResult.getZoomGuidance() == ZoomGuidance.ZOOM_OUT;
    }
}

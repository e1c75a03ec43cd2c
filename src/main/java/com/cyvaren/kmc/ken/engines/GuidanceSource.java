/*
 * Supplies the four capture hints for one detection (sideways, vertical, turn and zoom), each as
 * its own enum value that can be queried separately.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;

public interface GuidanceSource {
    HorizontalGuidance getHorizontalMovementGuidance();

    VerticalGuidance getVerticalMovementGuidance();

    TurnGuidance getTurnGuidance();

    ZoomGuidance getZoomGuidance();
}

/*
 * Four quarter-turn rotations that TextureRotationUtil maps to coordinate tables.
 */
package com.cyvaren.kmc.ken.engines.gpu;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}

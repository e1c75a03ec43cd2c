/*
 * Picks one of four fixed coordinate tables by rotation and mirrors it on request, returning a
 * fresh array on every call.
 */
package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Texture coordinates for the renderer's quad (bottom-left, bottom-right, top-left, top-right)
 * per rotation.
 */
public final class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] TEXTURE_ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] TEXTURE_ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] TEXTURE_ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private TextureRotationUtil() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] source;
        switch (rotation) {
            case ROTATION_90:
                source = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                source = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                source = TEXTURE_ROTATED_270;
                break;
            // NORMAL takes the unrotated table.
            default:
                source = TEXTURE_NO_ROTATION;
        }
        // Cloning keeps the shared public tables unchanged when flips are applied to the result.
        float[] coords = source.clone();
        // Even indices hold x and odd ones y, so a horizontal flip turns each x into 1 - x and a
        // vertical flip each y; the unrotated bottom-left pair (0, 1) becomes (1, 1) with a
        // horizontal flip.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}

package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.bus.ImageParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Store setting for the image
 */
public class ImageSettingsStore implements ImageParams {
    /**
     * This map is static, so every ImageSettingsStore instance reads and writes the same settings,
     * including each new store returned by the factory.
     */
    private static final Map<String, SettingsEntry> settingsMap = new HashMap<>();

    @Override
    public Image.ImageMimeType getMimeType(String type) {
        SettingsEntry settingsEntry = settingsMap.get(type);
        return settingsEntry != null ? settingsEntry.mimeType : Image.ImageMimeType.MIMETYPE_UNKNOWN;
    }

    @Override
    public int getIntValue(String type) {
        SettingsEntry settingsEntry = settingsMap.get(type);
        // 72 is returned when the type has no entry, or when its entry was created by setMimeType
        // or setOutputColor, since a new entry starts with dpi 72.
        return settingsEntry != null ? settingsEntry.dpi : 72;
    }

    @Override
    public Image.OutputColor getOutputColor(String type) {
        SettingsEntry settingsEntry = settingsMap.get(type);
        // An entry created only through setIntValue or setMimeType starts with this same default color.
        return settingsEntry != null ? settingsEntry.color : Image.OutputColor.BITDEPTH_COLOR;
    }

    @Override
    public void setIntValue(String type, int value) {
        SettingsEntry entry = settingsMap.get(type);
        // A new entry is created on the first set for a type. Its other fields stay at their initial
        // values (MIMETYPE_UNKNOWN, 72 dpi, BITDEPTH_COLOR color) until they are set.
        if (entry == null) {
            entry = new SettingsEntry();
        }
        entry.dpi = value;
        settingsMap.put(type, entry);
    }

    @Override
    public void setMimeType(String type, Image.ImageMimeType value) {
        SettingsEntry entry = settingsMap.get(type);
        if (entry == null) {
            entry = new SettingsEntry();
        }
        entry.mimeType = value;
        settingsMap.put(type, entry);
    }

    @Override
    public void setOutputColor(String type, Image.OutputColor value) {
        SettingsEntry entry = settingsMap.get(type);
        if (entry == null) {
            entry = new SettingsEntry();
        }
        entry.color = value;
        settingsMap.put(type, entry);
    }

    /**
     * Structure to store settings of image
     */
    static class SettingsEntry {
        // image mime type
        Image.ImageMimeType mimeType = Image.ImageMimeType.MIMETYPE_UNKNOWN;
        // image resolution
        int dpi = 72;
        // image color
        Image.OutputColor color = Image.OutputColor.BITDEPTH_COLOR;
    }

}

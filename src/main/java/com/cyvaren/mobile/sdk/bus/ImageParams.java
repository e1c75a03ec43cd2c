/*
 * Named settings store in which each setting name maps to an integer, an ImageMimeType or an
 * OutputColor, read and written through matching getter and setter pairs.
 */
package com.cyvaren.mobile.sdk.bus;

import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.ken.engines.data.Image.OutputColor;

public interface ImageParams {

    ImageMimeType getMimeType(String settingName);

    int getIntValue(String settingName);

    OutputColor getOutputColor(String settingName);

    void setIntValue(String settingName, int value);

    void setMimeType(String settingName, ImageMimeType imageMimeType);

    void setOutputColor(String settingName, OutputColor outputColor);
}

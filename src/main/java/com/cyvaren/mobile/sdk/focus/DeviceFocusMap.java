package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;

import java.util.HashMap;

import javax.inject.Provider;

/**
 * Focus strategy per device model (Build.MODEL); a model without an entry has none.
 */
public class DeviceFocusMap extends HashMap<String, Provider<? extends FocusModeStrategy>> {
}

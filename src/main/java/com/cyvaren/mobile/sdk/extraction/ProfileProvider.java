/*
 * Maps a name to an ImagePerfectionProfile.
 */
package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

public interface ProfileProvider {
    ImagePerfectionProfile getPerfectionProfile(String name);
}

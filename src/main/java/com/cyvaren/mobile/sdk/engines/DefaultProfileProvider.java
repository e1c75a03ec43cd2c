package com.cyvaren.mobile.sdk.engines;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.mobile.sdk.extraction.ProfileProvider;

/**
 * A perfection profile whose operations are the given settings string.
 */
public class DefaultProfileProvider implements ProfileProvider {
    @Override
    public ImagePerfectionProfile getPerfectionProfile(String name) {
        ImagePerfectionProfile profile = new ImagePerfectionProfile();
        profile.setIpOperations(name);
        return profile;
    }
}

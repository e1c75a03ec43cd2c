package com.cyvaren.kmc.kut.utilities;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.mobile.sdk.licensing.LicenseValidator;

import java.util.EnumMap;
import java.util.Map;

/**
 * SDK licence state. The key is checked by LicenseValidator; only the features it grants are
 * licensed. A refused key leaves every feature unlicensed with no remaining count.
 */
public final class Licensing {

    public enum LicenseType {
        IMAGE_CAPTURE, IMAGE_PROCESSING, BARCODE_CAPTURE, LOGISTICS, ID_EXTRACTION
    }

    public enum LicenseServerType {
        RTTI, KTA
    }

    /** Licensed features and their remaining volume; the key carries no volume, so it is unbounded. */
    private static final Map<LicenseType, Integer> remaining = new EnumMap<LicenseType, Integer>(LicenseType.class);

    private Licensing() {
    }

    public static synchronized ErrorInfo setMobileSDKLicense(String licenseKey) {
        remaining.clear();
        LicenseValidator.reset();
        ErrorInfo result;
        try {
            result = LicenseValidator.validateLicense(licenseKey);
        } catch (RuntimeException e) {
            // Keys too short to hold a vendor code
            result = ErrorInfo.KMC_EV_LICENSING;
        }
        if (result == ErrorInfo.KMC_SUCCESS) {
            for (LicenseType type : LicenseType.values()) {
                if (LicenseValidator.isFeatureEnabled(type.name())) {
                    remaining.put(type, Integer.MAX_VALUE);
                }
            }
        }
        return result;
    }

    public static synchronized boolean isSdkLicensed(LicenseType type) {
        return remaining.containsKey(type);
    }

    public static synchronized int getRemainingLicenseCount(LicenseType type) {
        Integer count = remaining.get(type);
        return count == null ? 0 : count;
    }

    public static synchronized void decrementRemainingLicenseCount(LicenseType type) {
        Integer count = remaining.get(type);
        if (count != null && count > 0) {
            remaining.put(type, count - 1);
        }
    }
}

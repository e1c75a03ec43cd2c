package com.cyvaren.mobile.sdk.licensing;

/**
 * Vendor derived from a licence key's code: CYVAREN keys grant every feature, PARTNER keys carry
 * their feature flags in the key.
 */
enum LicenseVendor {
    UNDEFINED, CYVAREN, PARTNER
}

/*
 * Checks that the licence gate refuses bad keys and then reports every feature as unlicensed. Two
 * tests go through Licensing.setMobileSDKLicense: one with the placeholder key, one with a set of
 * malformed keys. After each refusal, assertNothingLicensed checks every LicenseType. The first
 * test also checks that decrementing a zero count leaves it at zero, and that a DocumentDetector
 * cannot be built while unlicensed. The last test calls LicenseValidator directly, after a reset,
 * to reach its separate refusal paths, including the exception a too-short key raises before
 * Licensing catches it.
 */
package com.cyvaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.Licensing.LicenseType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.licensing.LicenseValidator;

import org.junit.Test;

/** The placeholder and malformed keys are refused and leave every feature unlicensed. */
public class LicensingTest {

    /**
     * Walks all LicenseType values so that a newly added feature is covered without editing this
     * helper. The type name is the assertion message, so a failure names the feature that was left
     * licensed.
     */
    private static void assertNothingLicensed() {
        for (LicenseType type : LicenseType.values()) {
            assertFalse(type.name(), Licensing.isSdkLicensed(type));
            assertEquals(0, Licensing.getRemainingLicenseCount(type));
        }
    }

    @Test
    public void placeholderKeyIsRefusedAndTheDetectorGuardHolds() {
        assertEquals(ErrorInfo.KMC_EV_LICENSING, Licensing.setMobileSDKLicense("YOUR_CYVAREN_SDK_LICENSE"));
        assertNothingLicensed();
        // The count is already zero here, so this shows that a decrement cannot push it below
        // zero.
        Licensing.decrementRemainingLicenseCount(LicenseType.ID_EXTRACTION);
        assertEquals(0, Licensing.getRemainingLicenseCount(LicenseType.ID_EXTRACTION));
        try {
            // A null context is passed, yet the expected error is the licence one, so the licence
            // check has to fail before the context is used.
            new DocumentDetector(null);
            fail("unlicensed detector was built");
        } catch (KmcRuntimeException e) {
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, e.getErrorInfo());
        }
    }

    @Test
    public void malformedKeysAreRefused() {
        // Covers null, the empty string, a two-character key, a key whose vendor code is not
        // allowed and a key whose code is not binary. String.valueOf turns the null key into
        // "null" for the assertion message.
        for (String key : new String[] {null, "", "10", "110-unknown-vendor-code", "2x1-not-binary"}) {
            assertEquals(String.valueOf(key), ErrorInfo.KMC_EV_LICENSING, Licensing.setMobileSDKLicense(key));
            assertNothingLicensed();
        }
    }

    @Test
    public void validatorRefusalBranches() {
        // Clears the validator's static state so that nothing from an earlier test changes these
        // branches.
        LicenseValidator.reset();
        assertEquals(ErrorInfo.KMC_EV_LICENSING, LicenseValidator.validateLicense(null));
        // A vendor code outside 0, 1, 2 and 7 (here 3)
        assertEquals(ErrorInfo.KMC_EV_LICENSING, LicenseValidator.parseVendor("110"));
        // A code that is not binary records why it failed
        assertEquals(ErrorInfo.KMC_EV_LICENSING, LicenseValidator.parseVendor("9ab"));
        // The cause is read from the shared ErrorInfo constant, so this depends on the "9ab" call
        // just above having stored it there.
        assertNotNull(ErrorInfo.KMC_EV_LICENSING.getErrCause());
        assertFalse(LicenseValidator.isFeatureEnabled(LicenseType.IMAGE_CAPTURE.name()));
        try {
            // "1" is shorter than the vendor code the parser reads, so the parser throws instead
            // of returning a refusal.
            LicenseValidator.parseVendor("1");
            fail("a key shorter than its vendor code was parsed");
        } catch (StringIndexOutOfBoundsException expected) {
            // Licensing turns this into a refusal (malformedKeysAreRefused)
        }
    }
}

/*
 * Decodes the vendor from the first three characters of a license key and fills a static
 * five-entry feature flag array, which isFeatureEnabled reads. All state is static and shared:
 * validateLicense sets vendor through parseVendor and then sets the flags, and reset returns
 * everything to its initial values. A failed validation leaves in place the vendor and flags from
 * any earlier successful call. daysRemaining is only stored and returned here; it is never derived
 * from the key.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.kmc.kut.utilities.Licensing.LicenseType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.util.Arrays;

public class LicenseValidator
{
    private static final int INVALID_CODE = -1;
    private static final int DEFAULT_VENDOR_CODE_ZERO = 0;
    private static final int DEFAULT_VENDOR_CODE_ONE = 1;
    private static final int DEFAULT_VENDOR_CODE_SEVEN = 7;
    private static final int FEATURE_FLAG_VENDOR_CODE = 2;
    private static final int CODE_FIVE = 5;
    private static LicenseVendor vendor = LicenseVendor.UNDEFINED;
    private static int daysRemaining = 0;
    private static boolean[] featureFlags = null;

    //********************************************************************
    // Private helpers
    //********************************************************************
    private static void setFeature(boolean[] target, String featureName, boolean value)
    {
    	int indexOfFeature = LicenseHashing.FEATURE_INDEXES.get(featureName);
        target[indexOfFeature] = value;
    }

    private static void setFeatureFromBytes(boolean[] target, String featureName, byte[] source)
    {
        // A position holding the character '1' enables the feature, and any other byte disables
        // it. The key must reach the slot, which means at least eight characters for the barcode
        // slot at 7; a shorter key throws ArrayIndexOutOfBoundsException.
        boolean value = source[LicenseHashing.FEATURE_FLAG_INDEXES.get(featureName)] == '1';
        target[LicenseHashing.FEATURE_INDEXES.get(featureName)] = value;
    }
    
    //********************************************************************
    // Public helpers
    //********************************************************************
    
    public static boolean isFeatureEnabled(String featureName)
    {
        // Returns false until a validation succeeds, and again after reset; a name missing from
        // FEATURE_INDEXES unboxes null and throws NullPointerException.
        return featureFlags != null ? featureFlags[LicenseHashing.FEATURE_INDEXES.get(featureName)] : false;
    }
    
    public static ErrorInfo validateLicense(String key)
    {
        // Init invalid error
        ErrorInfo errInfo = ErrorInfo.KMC_EV_LICENSING;
        if (null != key)
        {
            // Parse out which vendor
        	errInfo = parseVendor(key);
            // If vendor successfully parsed
            if (ErrorInfo.KMC_SUCCESS == errInfo)
            {
                // Convert the key to a byte array
                byte[] keyBytes = key.getBytes();
                // All five features start enabled, and that stays the final state for the default
                // vendor.
                featureFlags = new boolean[5];
                Arrays.fill(featureFlags, true);
                // Feature flags are encoded in the key for this vendor
                if (LicenseVendor.PARTNER == vendor)
                {
                	// Parse out the features
                    setFeatureFromBytes(featureFlags, LicenseType.IMAGE_CAPTURE.name(), keyBytes);
                    setFeatureFromBytes(featureFlags, LicenseType.IMAGE_PROCESSING.name(), keyBytes);
                    setFeatureFromBytes(featureFlags, LicenseType.BARCODE_CAPTURE.name(), keyBytes);
                    // Partner keys never enable logistics or ID extraction, whatever the key
                    // holds.
                    setFeature(featureFlags, LicenseType.LOGISTICS.name(), false);
                    setFeature(featureFlags, LicenseType.ID_EXTRACTION.name(), false);
                }
            }
        }
        return errInfo;
    }

    public static ErrorInfo parseVendor(String licenseKey)
    {
        int code = INVALID_CODE;
        ErrorInfo errInfo = ErrorInfo.KMC_SUCCESS;

        // Extract the binary code from the key
        // Get the first 3 digits
        String binaryCode = licenseKey.substring(0, 3);
        // Reverse the binary code string for conversion
        StringBuilder reversedCodeString = new StringBuilder(binaryCode).reverse();
        // The three characters are read least significant first. "100" reverses to "001", code 1;
        // "010" stays "010", code 2; "110" becomes "011", code 3, which matches no vendor.
        // Non-binary characters make parseInt throw, and that is reported as KMC_EV_LICENSING. A
        // key shorter than three characters throws from substring before this try.
        try
        {
        	// Convert string to int based on radix 2
            code = Integer.parseInt(reversedCodeString.toString(), 2);
        }
        catch (Exception e)
        {
            errInfo = ErrorInfo.KMC_EV_LICENSING;
            errInfo.setErrCause(e.getMessage());
        }
        if (ErrorInfo.KMC_SUCCESS == errInfo)
        {
            // Determine vendor based on code
        	//If code matches zero/seven/one
        	if (code == DEFAULT_VENDOR_CODE_ZERO || code == DEFAULT_VENDOR_CODE_SEVEN || code == DEFAULT_VENDOR_CODE_ONE)
            {
                vendor = LicenseVendor.CYVAREN;
            }
            else
            {
            	//If code matches two
            	if (FEATURE_FLAG_VENDOR_CODE == code)
                {
                    vendor = LicenseVendor.PARTNER;
                }
                else
                {
                	//If not matching any of the code
                    errInfo = ErrorInfo.KMC_EV_LICENSING;
                }
            }
        }
        return errInfo;
    }
    
    public static int getDaysRemaining()
    {
    	return daysRemaining;
    }
    
    public static void reset()
    {
    	vendor = LicenseVendor.UNDEFINED;
    	featureFlags = null;
    	daysRemaining = 0;
    }
    
    public static void setDaysRemaining(int days)
    {
    	daysRemaining = days;
    }
    
}

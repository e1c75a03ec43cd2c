/*
 * Holds the shared lookup maps for license server types and feature positions, and hashes text to
 * a SHA-256 hex string.
 */
package com.cyvaren.mobile.sdk.licensing;

import com.cyvaren.mobile.sdk.bus.Log2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class LicenseHashing 
{
	private static final String TAG = LicenseHashing.class.getSimpleName();
	
	public static final Map<String, Integer> SERVER_TYPE_CODES = new LicenseServerTypeMap();
    public static final Map<String, Integer> FEATURE_INDEXES = new LicenseTypeIndexMap();
    public static final Map<String, Integer> FEATURE_FLAG_INDEXES = new LicenseTypeSlotMap();
    
    /**
     * Method to generate the SHA-256 hex equivalent
     * 
     * @param input text to hash
     * @return lowercase hex digest, or an empty string if SHA-256 is unavailable
     */
	static String sha256Hex(String input)
	{
		String keyString = "";
		try 
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
	        // getBytes uses the platform default charset, and a null input throws
	        // NullPointerException.
	        digest.update(input.getBytes());
	        byte messageDigest[] = digest.digest();
	        // Create Hex string
	        StringBuilder hexString = new StringBuilder();
	        for (byte byteValue : messageDigest) 
	        {
	        	// Masking with 0xFF maps a negative byte to 0..255, so there is no sign extension.
	        	// A byte of 10 gives "a", which the loop pads to "0a", so every byte takes two
	        	// characters and the digest takes 64.
	        	String hexVal = Integer.toHexString(0xFF & byteValue);
	        	while(hexVal.length() < 2)
	        	{
	        		hexVal = "0" + hexVal;
	        	}
	            hexString.append(hexVal);
	        }
	        keyString = hexString.toString();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			Log2.fatal(TAG, "Unable to get SHA-1 instance"+ e.getMessage());
		}
		
		return keyString;
	}
}

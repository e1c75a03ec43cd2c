/*
 * Normalizes a height value to a "feet-inches" string such as "5-10". Values marked in inches are
 * split by 12, values in centimetres are converted to rounded inches and run through the inches
 * branch again, and bare digits are read as feet followed by inches. Any parsing failure leaves
 * the input unchanged.
 */
package com.cyvaren.mobile.sdk.license;

import android.annotation.SuppressLint;

import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;

import org.apache.commons.lang3.StringUtils;

/**
 * String.format runs with the default locale here, and the lint warning about that is suppressed.
 */
@SuppressLint("DefaultLocale")
public class DimensionFormatterImpl implements KeyResolver {
    private static final double CM_PER_INCH = 2.54;

    private static String padDigits(String heightString) {
        // Drops every non-digit and pads to at least three digits, so "69 in" becomes "069" and
        // "72" becomes "072"; input with no digits makes parseInt throw.
        return String.format("%03d", Integer.parseInt(heightString.replaceAll("[^0-9]", "")));
    }

    @Override
    public String resolveKey(String height) {
        try {
            if (height != null && height.length() > 0) {
                if (StringUtils.containsIgnoreCase(height, "in")) {
                    // Example: "070 IN" gives 70 inches, printed as "5-10".
                    int inches = Integer.parseInt(padDigits(height));
                    height = String.format("%d-%02d", inches / 12, inches % 12);
                } else if (StringUtils.containsIgnoreCase(height, "cm")) {
                    int centimeters = Integer.parseInt(padDigits(height));
                    // Example: "178 cm" gives 70.08 inches, rounded to 70 and run again as "070
                    // IN", giving "5-10".
                    double inches = centimeters / CM_PER_INCH;
                    height = resolveKey(String.format("%03d IN", (int) Math.round(inches)));
                } else {
                    // First digit is feet, the remaining digits are inches
                    String heightString = padDigits(height);
                    String feetString = heightString.substring(0, 1);
                    String inchesString = heightString.substring(1);
                    int feet = Integer.parseInt(feetString);
                    int inches = Integer.parseInt(inchesString);
                    // A leading zero means the digits were total inches, so "72" pads to "072" and
                    // is run again as "72IN", giving "6-00".
                    if (feet <= 0)
                        height = resolveKey(height + "IN");
                    else
                        height = String.format("%d-%02d", feet, inches);
                }
            }
        } catch (Exception ignored) {
        }
        return height;
    }
}

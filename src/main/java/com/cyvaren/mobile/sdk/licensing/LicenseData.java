/*
 * Package-private holder for a license key, its ranges and a checksum.
 */
package com.cyvaren.mobile.sdk.licensing;

import java.util.List;

class LicenseData
{
    // Fields
    String  licenseKey;
    List<Range> ranges;
    String  checksum;
}

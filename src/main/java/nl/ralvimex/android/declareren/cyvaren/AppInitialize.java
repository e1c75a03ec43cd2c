package nl.ralvimex.android.declareren.cyvaren;

import android.content.Context;

import com.cyvaren.kmc.kut.utilities.Licensing;

/**
 * Checks that the SDK may be used for the image processing the declarations need.
 */
public class AppInitialize {

    /**
     * @return Whether the SDK licence set at application start was accepted.
     */
    public boolean initialize(Context context) {
        return Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING);
    }
}

/*
 * Sets up process-wide state at app start: it creates the shared analytics instance and gives the
 * application context and a license key to the SDK utilities before any activity runs.
 */
package nl.ralvimex.android.declareren;

import android.app.Application;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.Licensing;

import nl.ralvimex.android.declareren.util.AnalyticsManager;

public class ApplicationEx extends Application {
    /**
     * Assigned in onCreate, so other code reading this static field sees null until the
     * application has been created.
     */
    public static AnalyticsManager analytics;

    private void configureLicensing() {
        AppContextProvider.setContext(getApplicationContext());
        Licensing.setMobileSDKLicense("YOUR_CYVAREN_SDK_LICENSE");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = AnalyticsManager.getInstance(getApplicationContext());
        configureLicensing();
    }

}

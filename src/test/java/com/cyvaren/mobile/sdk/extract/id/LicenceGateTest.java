/*
 * Checks that LicenseCheckingListener does not call the extractor it wraps when the licence set
 * through Licensing is refused. Instead it answers the listener with a null result and an
 * AggregateException whose front exception carries the ID extraction licence error.
 */
package com.cyvaren.mobile.sdk.extract.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.junit.Test;

/** The licence gate in front of on-device extraction stays shut for the placeholder key. */
public class LicenceGateTest {

    @Test
    public void placeholderKeyIsRefusedAndNothingIsExtracted() {
        Licensing.setMobileSDKLicense("YOUR_CYVAREN_SDK_LICENSE");
        // Single-element arrays let the anonymous classes record changes, because captured locals
        // must be effectively final.
        final boolean[] called = {false};
        IIdExtractor guarded = new IIdExtractor() {
            @Override
            public void extractFields(IdExtractionParameters parameters) {
                called[0] = true;
            }

            @Override
            public void cancel() {
            }
        };
        // Slot 0 receives the result and slot 1 the error.
        final Object[] outcome = new Object[2];
        IIdExtractionListener listener = new IIdExtractionListener() {
            @Override
            public void onExtractionComplete(IIdExtractionResult result, AggregateException error) {
                outcome[0] = result;
                outcome[1] = error;
            }
        };
        // There is no front image, only barcode text. The asserts follow without waiting, so the
        // refusal must reach the listener before extractFields returns.
        new LicenseCheckingListener(guarded).extractFields(new IdExtractionParameters(IdRegion.US, null, "@ANSI 636014", listener));
        assertFalse(called[0]);
        assertNull(outcome[0]);
        assertEquals(ErrorInfo.KMC_UT_LICENSE_ID_EXTRACTION,
                ((KmcRuntimeException) ((AggregateException) outcome[1]).getFrontException()).getErrorInfo());
    }
}

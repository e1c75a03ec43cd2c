/*
 * Wraps an extractor so each extraction is gated on the ID extraction license and metered against
 * its remaining count. extractFields stores the caller's listener and checks licensing. It then
 * passes a copy of the parameters that names this object as listener, so completion comes back
 * here, may spend one license unit and is forwarded unchanged.
 */
package com.cyvaren.mobile.sdk.extract.id;

import static com.cyvaren.kmc.kut.utilities.Licensing.LicenseType.ID_EXTRACTION;

import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

class LicenseCheckingListener implements IIdExtractionListener {

    private final IIdExtractor extractor;
    private IIdExtractionListener listener;

    public LicenseCheckingListener(IIdExtractor decorated) {
        this.extractor = decorated;
    }

    /**
     * Returns true only when the SDK is licensed and the count is above zero. Otherwise it reports
     * the failure to the stored listener with a null result, and the not-licensed error takes
     * precedence over the volume error.
     */
    private boolean checkLicense() {

        if (!Licensing.isSdkLicensed(ID_EXTRACTION)) {
            listener.onExtractionComplete(null,
                    new AggregateException(new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_ID_EXTRACTION), null));
        } else if (Licensing.getRemainingLicenseCount(ID_EXTRACTION) <= 0) {
            listener.onExtractionComplete(null,
                    new AggregateException(new KmcRuntimeException(ErrorInfo.KMC_UT_OUT_OF_VOLUME_LICENSE), null));
        } else {
            return true;
        }

        return false;
    }

    public void extractFields(IdExtractionParameters parameters) {
        // Must be set before checkLicense, because a failed check reports through it.
        listener = parameters.getListener();
        if (checkLicense()) {
            IdExtractionParameters newParameters = new IdExtractionParameters(parameters.getRegion(),
                    parameters.getFrontImage(),
                    parameters.getBackImage(),
                    parameters.getBarcodeString(),
                    this);

            this.extractor.extractFields(newParameters);
        }
    }

    @Override
    public void onExtractionComplete(IIdExtractionResult result, AggregateException error) {
        // A unit is spent only for a result with at least one field: one field or twenty decrement
        // once, and an empty or null field collection decrements nothing.
        if (result != null && result.getFields() != null && result.getFields().size() > 0) {
            Licensing.decrementRemainingLicenseCount(ID_EXTRACTION);
        }

        listener.onExtractionComplete(result, error);
    }
}

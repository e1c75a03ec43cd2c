/*
 * Runs ID extraction as one background task per extractFields call and delivers the outcome on the
 * UI thread. The injected collaborators are used without null checks, except stringDecoder, which
 * may be null. extract calls them front first, then back, and checks the cancellation token
 * between steps. extractFields stores its token source so cancel can stop the latest run.
 * Cancellation and faults reach the listener as an AggregateException with no result; a result
 * reaches it with the partial error of a failed side, if any.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.StringDecoder;
import com.cyvaren.mobile.sdk.classifier.ClassificationStep;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;
import com.cyvaren.mobile.sdk.settings.FieldMerger;
import com.cyvaren.mobile.sdk.settings.SettingsMapper;
import com.cyvaren.mobile.sdk.settings.SettingsReader;
import com.cyvaren.mobile.sdk.settings.SettingsValidator;
import com.cyvaren.mobile.sdk.settings.SettingsWriter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * The on-device ID extractor. In the background it classifies the front image and reads its
 * fields (OCR); the barcode comes from the barcode string if one is given, else from the back
 * image (read as a barcode for US IDs, by OCR of its class otherwise). The fields of both sides
 * are fitted into the region's output fields (the back side wins where both have a field), the
 * front is scored against the back, and the result goes to the listener on the UI thread. A side
 * that fails leaves its error in the AggregateException; when both fail there is no result.
 */
public class ProjectManager implements IIdExtractor {
    ClassificationStep classificationStep;
    StringDecoder stringDecoder;
    DataFieldParser dataFieldParser;
    SettingsReader settingsReader;
    FieldMerger fieldMerger;
    SettingsWriter settingsWriter;
    SettingsValidator settingsValidator;
    SettingsMapper settingsMapper;

    private final WeakReference<Context> contextRef;
    private CancellationTokenSource cancellation;

    public ProjectManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Blocks until the Bolts task ends, then turns a cancel into CancellationException and a fault
     * into its own exception. Callers can then handle it with try/catch as with a plain call.
     */
    private static <T> T await(Task<T> task) throws Exception {
        task.waitForCompletion();
        if (task.isCancelled())
            throw new CancellationException();
        if (task.isFaulted())
            throw task.getError();
        return task.getResult();
    }

    /**
     * Throws instead of returning a flag, so a cancel unwinds the whole extract and skips all
     * further steps.
     */
    private static void checkCancelled(CancellationToken token) {
        if (token.isCancellationRequested())
            throw new CancellationException();
    }

    /**
     * The class id from classification is what settingsReader reads with. A cancel between the two
     * steps skips the OCR.
     */
    private List<DataField> readFront(IdRegion region, Image front, CancellationToken token) throws Exception {
        String classId = classificationStep.classifyImage(region, front).getClassId();
        checkCancelled(token);
        return await(settingsReader.extractFields(region, classId, front));
    }

    /**
     * Sources in order of priority: a given barcode string, then a US back image read as a
     * barcode, else classification and OCR of the back, as for the front.
     */
    private List<DataField> readBack(IdRegion region, Image back, String barcode, CancellationToken token) throws Exception {
        // With a barcode string, the back image is not read at all, even if one is present.
        if (barcode != null) {
            if (stringDecoder != null && stringDecoder.isEncoded(barcode))
                barcode = stringDecoder.decode(barcode);
            return dataFieldParser.parse(barcode);
        }
        // back is never null from here on: extract calls readBack only when a barcode string or a
        // back image exists, and the barcode case returned above.
        if (region == IdRegion.US)
            return await(settingsWriter.readBarcodeFields(back));
        String classId = classificationStep.classifyImage(region, back).getClassId();
        checkCancelled(token);
        return await(settingsReader.extractFields(region, classId, back));
    }

    /**
     * Runs on the calling thread. It returns the merged Result, or throws AggregateException when
     * neither side gave fields, or CancellationException on cancel.
     */
    final IIdExtractionResult extract(IdExtractionParameters parameters, CancellationToken token) {
        IdRegion region = parameters.getRegion();
        List<DataField> front = null;
        List<DataField> back = null;
        Exception frontError = null;
        Exception backError = null;
        // With no front image, front and frontError both stay null, so a back-only request can
        // still succeed.
        if (parameters.getFrontImage() != null) {
            try {
                front = readFront(region, parameters.getFrontImage(), token);
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                frontError = e;
            }
        }
        checkCancelled(token);
        // With neither a barcode string nor a back image, back stays null and no back step runs.
        if (parameters.getBarcodeString() != null || parameters.getBackImage() != null) {
            try {
                back = readBack(region, parameters.getBackImage(), parameters.getBarcodeString(), token);
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                backError = e;
            }
        }
        checkCancelled(token);
        // E.g. the front threw and no back input was given: AggregateException(frontError, null)
        // is thrown. With no inputs at all, both parts of the exception are null.
        if (front == null && back == null)
            throw new AggregateException(frontError, backError);
        // Front fields are added before back fields, and mergeFields receives them in that order.
        List<DataField> all = new ArrayList<>();
        if (front != null)
            all.addAll(front);
        if (back != null)
            all.addAll(back);
        List<DataField> fields = fieldMerger.mergeFields(region, all);
        // True only when the back fields came from a barcode, either a given string or a US back
        // image. For example, ASIA with only a back image gives false, because that back was read
        // by OCR.
        boolean barcodeRead = back != null && (parameters.getBarcodeString() != null || region == IdRegion.US);
        // score receives front and back as they are, and either may be null. E.g. a good front
        // with a back that threw gives partialError AggregateException(null, backError).
        return new Result(fields, settingsValidator.score(front, back), barcodeRead, front != null,
                frontError != null || backError != null ? new AggregateException(frontError, backError) : null);
    }

    @Override
    public void extractFields(final IdExtractionParameters parameters) {
        // Each call gets its own token source. Storing it under the lock means cancel reaches only
        // the run of the latest call.
        final CancellationTokenSource source = new CancellationTokenSource();
        synchronized (this) {
            cancellation = source;
        }
        final IIdExtractionListener listener = parameters.getListener();
        // Passing the token to Bolts also lets a cancel that comes before the task starts mark it
        // cancelled without running it.
        Task.callInBackground(new Callable<IIdExtractionResult>() {
            @Override
            public IIdExtractionResult call() {
                return extract(parameters, source.getToken());
            }
        }, source.getToken()).continueWith(new Continuation<IIdExtractionResult, Void>() {
            @Override
            public Void then(Task<IIdExtractionResult> task) {
                // Bolts marks the task cancelled when call throws CancellationException, so
                // cancels before the run and during it both end here with the cancel error code.
                if (task.isCancelled()) {
                    listener.onExtractionComplete(null, new AggregateException(new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS), null));
                } else if (task.isFaulted()) {
                    Exception error = task.getError();
                    // An AggregateException from extract is passed through; any other fault is
                    // wrapped as the front-side error.
                    listener.onExtractionComplete(null, error instanceof AggregateException ? (AggregateException) error : new AggregateException(error, null));
                } else {
                    // A successful task may still carry the partial error of one failed side.
                    listener.onExtractionComplete(task.getResult(), ((Result) task.getResult()).partialError);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void cancel() {
        // Has no effect before the first extractFields call.
        synchronized (this) {
            if (cancellation != null)
                cancellation.cancel();
        }
    }

    /**
     * A snapshot of one extraction. The field list is copied in the constructor, so later changes
     * to the list passed in do not show here.
     */
    static final class Result implements IIdExtractionResult {
        private final ArrayList<DataField> fields;
        private final double confidence;
        private final boolean barcodeRead;
        private final boolean ocrRead;
        /**
         * Transient and not part of IIdExtractionResult. extractFields reads it only to give the
         * partial error to the listener.
         */
        final transient AggregateException partialError;

        Result(List<DataField> fields, double confidence, boolean barcodeRead, boolean ocrRead, AggregateException partialError) {
            this.fields = new ArrayList<>(fields);
            this.confidence = confidence;
            this.barcodeRead = barcodeRead;
            this.ocrRead = ocrRead;
            this.partialError = partialError;
        }

        @Override
        public double getDocumentVerificationConfidenceRating() {
            return confidence;
        }

        @Override
        public List<DataField> getFields() {
            return fields;
        }

        @Override
        public boolean isBarcodeRead() {
            return barcodeRead;
        }

        @Override
        public boolean isOcrRead() {
            return ocrRead;
        }
    }
}

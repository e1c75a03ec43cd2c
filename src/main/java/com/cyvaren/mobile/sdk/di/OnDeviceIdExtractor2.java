/*
 * Adapts the on-device ID extractor to the IIdExtractionServer interface. setIdParameters must be
 * called before extract, because extract reads the region from those parameters; setParameters and
 * the certificate listener are ignored. extract maps the workflow region to an IdRegion and runs a
 * new OnDeviceIdExtractor with the request's first image as the front and its second, if any, as
 * the back. It turns the listener's fields into the field-list JSON keyed by JsonFieldExtractor's
 * names, and any error into a JSON exception response.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.mobile.sdk.capture.id.IIdExtractionServer;
import com.cyvaren.mobile.sdk.capture.id.IdParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extraction.ExtractionRequest;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;
import com.cyvaren.mobile.sdk.jsonextraction.JsonExceptionResponse;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-device ID extractor as an extraction server: runs it on the request's front (and back)
 * image and reports its fields in the RTTI field-list JSON, or its error as an error body.
 */
public class OnDeviceIdExtractor2 implements IIdExtractionServer {
    private final Context context;
    private IdParameters idParameters;

    public OnDeviceIdExtractor2(Context context) {
        this.context = context;
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
    }

    @Override
    public void setCertificateValidatorListener(CertificateValidatorListener listener) {
    }

    @Override
    public void setIdParameters(IdParameters idParameters) {
        this.idParameters = idParameters;
    }

    @Override
    public void extract(ExtractionRequest request, final IdExtractorCallbacks callbacks) {
        IdRegion region;
        // Only these three regions have an on-device mapping; each case picks the matching
        // IdRegion.
        switch (idParameters.region) {
            case UNITED_STATES:
                region = IdRegion.US;
                break;
            case ASIA:
                region = IdRegion.ASIA;
                break;
            case AUSTRALIA:
                region = IdRegion.AUSTRALIA;
                break;
            // Any other region ends here with an error response, and no extractor is created.
            default:
                callbacks.onExtractionError(JsonExceptionResponse.fromException(
                        new UnsupportedOperationException("No on-device extraction for region " + idParameters.region)));
                return;
        }
        // A new extractor is made per request, and its results arrive only through the listener
        // below.
        IIdExtractor extractor = new OnDeviceIdExtractor(context);
        // The request must hold at least one image. images[1] is the back when present, and images
        // after the second are ignored.
        extractor.extractFields(new IdExtractionParameters(region, request.images[0],
                request.images.length > 1 ? request.images[1] : null, new IIdExtractionListener() {
            @Override
            public void onExtractionComplete(IIdExtractionResult result, AggregateException error) {
                // A non-null error wins over any result passed with it, so no fields are reported
                // in that case.
                if (error != null) {
                    callbacks.onExtractionError(JsonExceptionResponse.fromException(error));
                    return;
                }
                try {
                    JSONArray fields = new JSONArray();
                    // Each field becomes one object holding its name, text, confidence and
                    // location box. For example, a box at left 10 and top 20, 100 wide and 30
                    // high, gives LEFT 10, TOP 20, WIDTH 100 and HEIGHT 30.
                    for (DataField field : result.getFields()) {
                        fields.put(new JSONObject().put(JsonFieldExtractor.NAME, field.getName())
                                .put(JsonFieldExtractor.TEXT, field.getObject())
                                .put(JsonFieldExtractor.CONFIDENCE, field.getConfidence())
                                .put(JsonFieldExtractor.LEFT, field.getLocation().getLeft())
                                .put(JsonFieldExtractor.TOP, field.getLocation().getTop())
                                .put(JsonFieldExtractor.WIDTH, field.getLocation().getWidth())
                                .put(JsonFieldExtractor.HEIGHT, field.getLocation().getHeight()));
                    }
                    // The list is wrapped as a one-element array holding one object under FIELDS,
                    // e.g. [{FIELDS: [field1, field2]}].
                    callbacks.onExtractionResult(new JSONArray().put(new JSONObject().put(JsonFieldExtractor.FIELDS, fields)).toString());
                } catch (JSONException e) {
                    // A failure while building the JSON is reported through the same error
                    // callback as an extraction error.
                    callbacks.onExtractionError(JsonExceptionResponse.fromException(e));
                }
            }
        }));
    }
}

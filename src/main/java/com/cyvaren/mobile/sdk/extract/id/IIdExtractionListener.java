package com.cyvaren.mobile.sdk.extract.id;

/**
 * Receives the outcome of one extraction: a result, or null and the error.
 */
public interface IIdExtractionListener {
    void onExtractionComplete(IIdExtractionResult result, AggregateException error);
}

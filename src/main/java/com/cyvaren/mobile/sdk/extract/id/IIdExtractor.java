package com.cyvaren.mobile.sdk.extract.id;

/**
 * Extracts the fields of an ID; the result goes to the listener in the parameters.
 */
public interface IIdExtractor {
    void extractFields(IdExtractionParameters parameters);

    void cancel();
}

/*
 * Serializable result of an ID extraction: a verification confidence, the extracted fields, and
 * whether barcode and OCR reading each succeeded.
 */
package com.cyvaren.mobile.sdk.extract.id;

import java.io.Serializable;
import java.util.List;

public interface IIdExtractionResult extends Serializable {
   double getDocumentVerificationConfidenceRating();

   List<DataField> getFields();

   boolean isBarcodeRead();

   boolean isOcrRead();
}

/*
 * Holds one extracted text field (label, string value, confidence and on-image location) as a
 * serializable Field, and builds such fields from the extractor library's own field type.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

import java.io.Serializable;

public class DataField extends Field<String> implements Serializable {

   public DataField(String label, String value, double confidence, FieldLocation location) {
      super(label, value, confidence, location);
   }

   /**
    * Copies label, value and confidence unchanged and builds the location from the rectangle's
    * left and top as origin plus its width and height, reading the rectangle once per coordinate.
    */
   public static DataField fromExtractorField(com.cyvaren.android.abc.document.Field aAbcField) {
      return new DataField(
         aAbcField.getLabel(),
         aAbcField.getValue(),
         aAbcField.getConfidence(),
         new FieldLocation(aAbcField.getRectangle().left,
            aAbcField.getRectangle().top,
            aAbcField.getRectangle().width(),
            aAbcField.getRectangle().height()));
   }

}

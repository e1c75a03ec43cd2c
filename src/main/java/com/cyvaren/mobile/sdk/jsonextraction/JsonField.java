/*
 * A string-valued Field built from one JSON field object, taking the text, the confidence and a
 * location from left, top, width and height. A missing number comes back from optDouble as NaN,
 * and missing text as an empty string.
 */
package com.cyvaren.mobile.sdk.jsonextraction;

import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

import org.json.JSONObject;

public class JsonField extends Field<String> 
{
	
	public JsonField(String fieldName, JSONObject fieldObject)
	{
		super(fieldName, fieldObject.optString(JsonFieldExtractor.TEXT), fieldObject.optDouble(JsonFieldExtractor.CONFIDENCE), new FieldLocation(fieldObject.optDouble(JsonFieldExtractor.LEFT), fieldObject.optDouble(JsonFieldExtractor.TOP), fieldObject.optDouble(JsonFieldExtractor.WIDTH), fieldObject.optDouble(JsonFieldExtractor.HEIGHT)));
		
	}

}

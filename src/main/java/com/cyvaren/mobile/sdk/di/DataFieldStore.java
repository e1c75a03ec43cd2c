/*
 * Holds a list of data fields decoded by Gson from a JSON array of DataField objects, and looks
 * them up by name. setValue must run before getField.
 */
package com.cyvaren.mobile.sdk.di;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import java.lang.reflect.Type;
import java.util.List;

public class DataFieldStore implements FieldStore {

	private List<DataField> dataFields;

	@Override
	public void setValue(String value) {
		Type typeOfT = new TypeToken<List<DataField>>() {
		}.getType();
		dataFields = new Gson().fromJson(value, typeOfT);
	}

	@Override
	public Field<String> getField(String name) {
		// The first field whose name matches exactly is returned; null when none matches.
		for (DataField field : dataFields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}

		return null;
	}
}

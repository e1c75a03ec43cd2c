/*
 * Holds extraction results as JSON text and looks up fields by name. setValue stores the text and
 * drops the cache; the first lookup after that parses the text into a name-to-object map, and
 * later lookups reuse it.
 */
package com.cyvaren.mobile.sdk.jsonextraction;

import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFieldExtractor implements FieldStore 
{

	private String json;
	
	private transient Map<String, JSONObject> fieldMap;
	
	public static final String NAME ="name";
	public static final String TEXT ="text";
	public static final String CONFIDENCE ="confidence";
	public static final String FIELDS ="fields";
	public static final String WIDTH = "width";
	public static final String LEFT = "left";
	public static final String TOP = "top";
	public static final String HEIGHT = "height";
		
	private Map<String, JSONObject> buildFieldMap()
	{
		// An empty map also triggers a rebuild, so text with no named fields is parsed again on
		// every lookup.
		if(fieldMap == null || fieldMap.isEmpty())
		{
			fieldMap = new HashMap<String, JSONObject>();
			try 
			{
				JSONArray rows = new JSONArray(json);
				// Only the first row is read. An empty array throws JSONException, which is logged
				// and leaves the map empty. If that row has no fields array, fields is null and
				// the length call throws NullPointerException, which this handler does not catch.
				JSONObject row = (JSONObject)rows.get(0); 
				JSONArray fields = row.optJSONArray(FIELDS);
				for(int cnt=0; cnt<fields.length(); cnt++)
				{
					JSONObject fieldObj = fields.optJSONObject(cnt);
					String fieldName;
					if(fieldObj != null)
					{
						fieldName = fieldObj.optString(NAME);
						if(fieldName != null && !fieldName.isEmpty())
						{
							// When two entries share a name, the later one replaces the earlier.
							fieldMap.put(fieldName, fieldObj);
						}
						 
					}
				}
				
			} 
			catch (JSONException e) 
			{
				Log2.error(e);
			}
			
		}
		return fieldMap;
	}
	
	@Override
	public void setValue(String json) 
	{
		if(json == null)
		{
			throw new IllegalArgumentException("json cannot be null");
		}
		this.json = json;
		this.fieldMap = null;
	}

	@Override
	public Field getField(String fieldName) 
	{
		return lookupField(fieldName);
	}
	
	public JsonField lookupField(String fieldName)
	{
		JSONObject jsonObj = buildFieldMap().get(fieldName);
		JsonField retField = null;
		if(jsonObj != null)
		{
			retField = new JsonField(fieldName, jsonObj);
		}
		
		return retField;
		
	}

}

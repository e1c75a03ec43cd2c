/*
 * Reads an exception description from JSON text and exposes its message, type, stack trace and
 * nested inner exception through ExceptionResponse. The raw text is the serialized state; the
 * parsed object is transient, and ensureParsed rebuilds it lazily after deserialization.
 * fromException goes the other way, turning a Java exception into JSON wrapped in an
 * ExceptionResult.
 */
package com.cyvaren.mobile.sdk.jsonextraction;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonExceptionResponse implements ExceptionResponse, Serializable 
{
	public static final String EXCEPTION_MESSAGE ="exceptionMessage";
	public static final String EXCEPTION_TYPE ="exceptionType";
	public static final String MESSAGE = "message";
	public static final String STACK_TRACE = "stackTrace";
	public static final String INNER_EXCEPTION ="innerException";
	
	private transient JSONObject parsedJson;
	private String jsonText;
	
	private JsonExceptionResponse()
	{
		
	}
		
	public JsonExceptionResponse(String json)
	{
		if(json == null)
		{
			throw new IllegalArgumentException("json cannot be null");
		}
		this.jsonText = json;
		// Parsing eagerly makes malformed text fail here with KmcRuntimeException rather than on
		// the first getter call.
		ensureParsed();
	}
	
	private String getString(String fieldName)
	{
		ensureParsed();
		// optString returns an empty string, not null, when the field is absent.
		return parsedJson.optString(fieldName);
	}
	
	private JSONObject getObject(String fieldName)
	{
		ensureParsed();
		return parsedJson.optJSONObject(fieldName);
	}
	
	private void ensureParsed()
	{
		if(parsedJson == null)
		{
			try {
				parsedJson = new JSONObject(jsonText);
			} catch (JSONException e) {
				
				throw new KmcRuntimeException(ErrorInfo.KMC_GN_DESERIALIZE_OBJECT_ERROR, e);
			}
		}
	}
	
	@Override
	public String exceptionMessage() 
	{
		return getString(EXCEPTION_MESSAGE);
	}

	@Override
	public String exceptionType() 
	{
		return getString(EXCEPTION_TYPE);
	}

	@Override
	public ExceptionResponse innerException() 
	{
		JSONObject jsonObj = getObject(INNER_EXCEPTION);
		JsonExceptionResponse retVal = null;
		if(jsonObj != null)
		{
			// The private constructor avoids a reparse: the nested object is reused, and jsonText
			// is filled so a serialized copy can rebuild it.
			retVal = new JsonExceptionResponse();
			retVal.parsedJson = jsonObj;
			retVal.jsonText = jsonObj.toString();
		}
		return retVal;
	}

	@Override
	public String message() 
	{
		return getString(MESSAGE);
	}

	@Override
	public String stackTrace() 
	{
		return getString(STACK_TRACE);
	}
	
	public static ExceptionResult fromException(Exception ex)
	{
		JSONObject exResObj = new JSONObject();
		try 
		{
			exResObj.put(MESSAGE,ex.toString());
			exResObj.put(EXCEPTION_TYPE, ex.getClass().getName());
			// If getMessage returns null, put drops the key, so exceptionMessage on the result
			// reads back as an empty string.
			exResObj.put(EXCEPTION_MESSAGE, ex.getMessage());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		ExceptionResult exResult = new ExceptionResult(0,exResObj.toString());
		
		return exResult;
		
	}

}

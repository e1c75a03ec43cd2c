package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth error answer. error_uri carries the activation URL while the device is not activated.
 */
public class ErrorResponse {
	@SerializedName(value = "error")
	private String error;

	@SerializedName(value = "error_uri")
	private String errorUri;

	public String getError() {
		return error;
	}

	public String getErrorUri() {
		return errorUri;
	}
}

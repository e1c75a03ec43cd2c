/*
 * Gson fills these fields from the OAuth token JSON by their serialized names, and the error
 * fields come from the parent class, so one parse covers both a token answer and an error answer.
 * expires_in stays a raw string.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Token answer of the OAuth server, or its error with error_uri (see ErrorResponse).
 */
public class AccessTokenResponse extends ErrorResponse {
	@SerializedName(value = "access_token")
	private String accessToken;

	@SerializedName(value = "refresh_token")
	private String refreshToken;

	@SerializedName(value = "token_type")
	private String tokenType;

	@SerializedName(value = "expires_in")
	private String expiresIn;

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getTokenType() {
		return tokenType;
	}

	public String getExpiresIn() {
		return expiresIn;
	}
}

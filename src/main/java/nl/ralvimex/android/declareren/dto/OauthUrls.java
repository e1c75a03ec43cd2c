/*
 * OAuth endpoint strings that Gson fills from the keys access_token, authorize, redirect and
 * refresh. The class has only getters, so the values stay as parsed.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

public class OauthUrls {

	@SerializedName(value = "access_token")
	private String accessToken;

	private String authorize;

	private String redirect;

	private String refresh;

	public String getAccessToken() {
		return accessToken;
	}

	public String getAuthorize() {
		return authorize;
	}

	public String getRedirect() {
		return redirect;
	}

	public String getRefresh() {
		return refresh;
	}
}

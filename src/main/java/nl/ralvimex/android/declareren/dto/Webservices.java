/*
 * Groups the oauth and osb URL sets. Both start as empty objects, so the getters return non-null
 * values even when the JSON omits either key.
 */
package nl.ralvimex.android.declareren.dto;

public class Webservices {
	private OauthUrls oauth;
	private OSBUrls osb;

	public Webservices() {
		oauth = new OauthUrls();
		osb = new OSBUrls();
	}

	public OauthUrls getOauth() {
		return oauth;
	}

	public OSBUrls getOsb() {
		return osb;
	}

}

/*
 * Deserialized status reply; it exposes the oauth and osb URL groups that sit nested under
 * "webservices".
 */
package nl.ralvimex.android.declareren.dto;

public class StatusResponse {

	private Webservices webservices;

	/**
	 * Pre-creates Webservices so that, when the JSON has no webservices key, getOauth and getOsb
	 * return empty objects instead of failing on null.
	 */
	public StatusResponse() {
		webservices = new Webservices();
	}

	public OauthUrls getOauth() {
		return webservices.getOauth();
	}

	public OSBUrls getOsb() {
		return webservices.getOsb();
	}

}

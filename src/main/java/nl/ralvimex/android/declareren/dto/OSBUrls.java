/*
 * Holds endpoint strings read from the JSON keys activate, declaraties, me and status; with no
 * setters, the values arrive only through Gson deserialization.
 */
package nl.ralvimex.android.declareren.dto;

public class OSBUrls {

	private String activate;

	private String declaraties;

	private String me;

	private String status;

	public String getActivate() {
		return activate;
	}

	public String getDeclaraties() {
		return declaraties;
	}

	public String getMe() {
		return me;
	}

	public String getState() {
		return status;
	}

}

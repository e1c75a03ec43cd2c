/*
 * Reads an active flag and a server message (JSON key "message", held in error), and classifies
 * that message against three known codes.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

public class UserStatus {

	private static final String EX_CLIENT = "ex-client";
	private static final String UNDERAGE = "underage";
	private static final String UNKNOWN = "unknown";

	private boolean active;

	@SerializedName(value = "message")
	private String error;

	public String getError() {
		return error;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * These checks compare the message exactly and case-sensitively, and error must be set because
	 * equals is called on it.
	 */
	public boolean isExClient() {
		return error.equals(EX_CLIENT);
	}

	public boolean isUnderage() {
		return error.equals(UNDERAGE);
	}

	public boolean isUnknown() {
		return error.equals(UNKNOWN);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setError(String error) {
		this.error = error;
	}
}

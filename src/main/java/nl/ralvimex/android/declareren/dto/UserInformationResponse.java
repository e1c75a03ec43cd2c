package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The user as returned by the me call, with the status of the account.
 */
public class UserInformationResponse {
	@SerializedName(value = "status")
	private UserStatus status;

	@SerializedName(value = "user")
	private User user;

	public UserStatus getStatus() {
		return status;
	}

	public User getUser() {
		return user;
	}
}

/*
 * Gson target for a declaration status reply: status_declaration is read into status and
 * additional_status_description alongside it, and either stays null when the reply omits its key.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

public class DeclarationStatusResponse {
	@SerializedName(value = "additional_status_description")
	private String additionalStatusDescription;

	@SerializedName(value = "status_declaration")
	private String status;

	public String getAdditionalStatusDescription() {
		return additionalStatusDescription;
	}

	public String getStatus() {
		return status;
	}

	public void setAdditionalStatusDescription(String additionalStatusDescription) {
		this.additionalStatusDescription = additionalStatusDescription;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to finishing a declaration upload; the transaction id becomes the declaration's reference.
 */
public class DeclarationFinishedResponse {
	@SerializedName(value = "transaction_id")
	private String transactionId;

	public String getTransactionId() {
		return transactionId;
	}
}

/*
 * Gson payload for an activation call. The constructor takes an identifier and three key/IV
 * strings and nests the three strings in a store_data object, giving JSON shaped like
 * {"identifier": ..., "store_data": {"seed_key", "master_iv", "store_iv"}}.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

public class ActivationRequest {

	/**
	 * Non-static inner class that only the enclosing constructor creates; Gson writes it from its
	 * annotated fields, not through these accessors.
	 */
	class StoreData {
		@SerializedName(value = "master_iv")
		private String masterIv;

		@SerializedName(value = "seed_key")
		private String seedKey;

		@SerializedName(value = "store_iv")
		private String storeIv;

		public String getMasterIv() {
			return masterIv;
		}

		public String getSeedKey() {
			return seedKey;
		}

		public String getStoreIv() {
			return storeIv;
		}

		public void setMasterIv(String masterIv) {
			this.masterIv = masterIv;
		}

		public void setSeedKey(String seedKey) {
			this.seedKey = seedKey;
		}

		public void setStoreIv(String storeIv) {
			this.storeIv = storeIv;
		}
	}

	/**
	 * Has no annotation, so Gson uses the field name "identifier" as the JSON key.
	 */
	private String identifier;

	@SerializedName(value = "store_data")
	private StoreData storeData;

	public ActivationRequest(String identifier, String seedKey, String masterIv, String storeIv) {
		this.identifier = identifier;

		storeData = new StoreData();
		storeData.setSeedKey(seedKey);
		storeData.setMasterIv(masterIv);
		storeData.setStoreIv(storeIv);
	}
}

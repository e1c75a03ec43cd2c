/*
 * Parses the store data reply, which has three blocks: login with a message and a state, config
 * with an image_perfection_profile, and store_data with a seed key and IVs. The constructor
 * pre-creates all three blocks, so the flat getters can delegate without null checks when a block
 * is missing from the JSON. An explicit JSON null would still replace a block.
 */
package nl.ralvimex.android.declareren.dto;

import com.google.gson.annotations.SerializedName;

public class StoreDataResponse {

	/**
	 * Known login state values for callers to compare with getState(); the class itself never
	 * checks them.
	 */
	public static final String CONTINUE_STATUS = "continue";
	public static final String BLOCKED_STATUS = "blocked";
	public static final String DEACTIVATED_STATUS = "deactivated";

	class CyvarenConfig {
		@SerializedName(value = "image_perfection_profile")
		private String imagePerfectionProfile;

		public String getImagePerfectionProfile() {
			return imagePerfectionProfile;
		}
	}

	class LoginStatus {
		private String message;
		private String state;

		/**
		 * Sets both values to empty strings rather than null for an instance built by the outer
		 * constructor.
		 */
		LoginStatus() {
			message = "";
			state = "";
		}

		public String getMessage() {
			return message;
		}

		public String getState() {
			return state;
		}
	}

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
	}

	/**
	 * Read from the JSON key "login". Unannotated fields use their own names, so config comes from
	 * "config".
	 */
	private LoginStatus login;

	@SerializedName(value = "store_data")
	private StoreData storeData;

	private CyvarenConfig config;

	public StoreDataResponse() {
		login = new LoginStatus();
		config = new CyvarenConfig();
		storeData = new StoreData();
	}

	public String getImagePerfectionProfile() {
		return config.getImagePerfectionProfile();
	}

	public String getMasterIv() {
		return getStoreData().getMasterIv();
	}

	public String getMessage() {
		return login.getMessage();
	}

	public String getSeedKey() {
		return getStoreData().getSeedKey();
	}

	public String getState() {
		return login.getState();
	}

	/**
	 * Returns the nested object itself; the three key/IV getters read their values through it.
	 */
	public StoreData getStoreData() {
		return storeData;
	}

	public String getStoreIv() {
		return getStoreData().getStoreIv();
	}

	public void setStoreData(StoreData storeData) {
		this.storeData = storeData;
	}
}

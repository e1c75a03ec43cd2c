/*
 * Builds the same device and app description as the status request, plus an identifier, for a
 * store data request. Gson writes the fields under snake_case keys, with identifier and platform
 * under their own names.
 */
package nl.ralvimex.android.declareren.dto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import nl.ralvimex.android.declareren.util.Log;

public class StoreDataRequest {
	@SerializedName(value = "accepted_terms")
	private String acceptedTerms;

	@SerializedName(value = "app_version")
	private String appVersion;

	@SerializedName(value = "device_brand")
	private String deviceBrand;

	@SerializedName(value = "device_model")
	private String deviceModel;

	private String identifier;

	private final String platform;

	@SerializedName(value = "platform_version")
	private String platformVersion;

	/**
	 * The Context is used only to read the app version, and identifier and acceptedTerms are
	 * stored as given.
	 */
	public StoreDataRequest(Context context, String acceptedTerms, String identifier) {
		platform = "android";
		this.acceptedTerms = "";

		platformVersion = Build.VERSION.RELEASE;

		deviceBrand = Build.MANUFACTURER;

		deviceModel = Build.MODEL;

		this.acceptedTerms = acceptedTerms;

		this.identifier = identifier;

		appVersion = readAppVersion(context);
	}

	/**
	 * Looks up the running package's versionName through the PackageManager. On
	 * NameNotFoundException it logs and returns null, and Gson omits that null from the JSON by
	 * default.
	 */
	public static String readAppVersion(Context context) {
		String appVers = null;
		try {
			appVers = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.logError(StatusRequest.class, "Could not retrieve app version", e);

		}
		return appVers;
	}
}

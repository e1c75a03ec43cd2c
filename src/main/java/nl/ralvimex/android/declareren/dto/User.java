/*
 * Deserialized insured person with a name, an insurance number, a birth date kept as the server's
 * string and a list of co-insured people of the same type. Date handling uses two format strings
 * from app resources, the server format for parsing and the app format for display.
 */
package nl.ralvimex.android.declareren.dto;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

public class User {
	/**
	 * Marks where the zone part begins, in both the raw date and the server pattern.
	 */
	private static final String TIME_ZONE_FORMAT_CHARACTER = "Z";

	@SerializedName(value = "aanschrijf_naam")
	private String name;

	@SerializedName(value = "insurance_number")
	private String insuranceNumber;

	@SerializedName(value = "geboorte_datum")
	private String dayOfBirth;

	/**
	 * Uses the same type, so each co-insured entry can carry its own co-insured list.
	 */
	@SerializedName(value = "co-insured")
	private List<User> coInsured;

	public String getAanschrijfNaam() {
		return name;
	}

	public List<User> getCoInsured() {
		return coInsured;
	}

	/**
	 * Parses dayOfBirth with the server_date_format resource under Locale.UK. If the input
	 * contains "Z", both the input and the pattern are cut just before their first "Z", so the
	 * zone is ignored; for example, "1980-05-01T00:00:00Z" becomes "1980-05-01T00:00:00". The
	 * pattern must then contain Z too, because its cut uses the same indexOf.
	 */
	public Date getDateOfBirth(Context context) {

		// Fallback value: on a ParseException the method logs the error and returns the current
		// date and time.
		Date date = new Date();
		try {

			String formatString = context.getResources().getString(R.string.server_date_format);
			String inputDateString = getDayOfBirth();

			if (inputDateString.contains(TIME_ZONE_FORMAT_CHARACTER)) {

				inputDateString = inputDateString.substring(0, inputDateString.indexOf(TIME_ZONE_FORMAT_CHARACTER));

				formatString = formatString.substring(0, formatString.indexOf(TIME_ZONE_FORMAT_CHARACTER));
			}

			SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.UK);
			date = sdf.parse(inputDateString);

		} catch (ParseException e) {
			Log.logError(this, "Error parsing date ", e);
		}

		return date;
	}

	/**
	 * Formats the parsed birth date with app_date_format under Locale.UK, so a parse failure shows
	 * today's date.
	 */
	public String getDateOfBirthAsFormatedString(Context context) {
		String formatString = context.getResources().getString(R.string.app_date_format);
		SimpleDateFormat format = new SimpleDateFormat(formatString, Locale.UK);
		return format.format(getDateOfBirth(context));
	}

	public String getDayOfBirth() {
		return dayOfBirth;
	}

	public String getInsuranceNumber() {
		return insuranceNumber;
	}

	public void setCoInsured(List<User> coInsured) {
		this.coInsured = coInsured;
	}

	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

}

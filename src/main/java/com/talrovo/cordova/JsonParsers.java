/*
 * Static helpers that build SDK model objects from Cordova JSON arguments through their builders.
 * Keys are read with getString, getInt, getDouble or getBoolean, which throw JSONException when a
 * key is missing or has the wrong type, so a bad argument reaches the caller as that exception.
 */
package com.talrovo.cordova;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.talrovo.sdk.booking.model.Credential;
import com.belsavik.talrovo.sdk.model.order.PaymentCard;
import com.belsavik.talrovo.sdk.model.station.Charge;

public class JsonParsers {

	/**
	 * All seven keys are required, and shouldSave must be a JSON boolean or the string "true" or
	 * "false".
	 */
	public static PaymentCard parseCard(JSONObject json) throws JSONException {
		return new PaymentCard.PaymentCardBuilder()
		.setCardholderName(json.getString("cardholderName"))
		.setExpiryDate(json.getString("cardExpiryDate"))
		.setSecurityCode(json.getString("securityCode"))
		.setEmailAddress(json.getString("emailAddress"))
		.setPostalCode(json.getString("postalCode"))
		.setFullPan(json.getString("fullPan"))
		.setShouldSave(Boolean.valueOf(json.getBoolean("shouldSave")))
		.build();
	}

	/**
	 * All three keys are required.
	 */
	public static Credential parseToken(JSONObject json) throws JSONException {
		return new Credential.CredentialBuilder()
		.setToken(json.getString("token"))
		.setSecurityCode(json.getString("securityCode"))
		.setEmailAddress(json.getString("emailAddress"))
		.build();
	}

	/**
	 * stationId, the names, zoneId, hidden and important are required. subBrand defaults to an
	 * empty string, and lat and lon to null when absent.
	 */
	public static Charge parseStation(JSONObject json) throws JSONException {
		return new Charge.StationBuilder(json.getInt("stationId"))
				.setName(json.getString("name"))
				.setShortName(json.getString("shortName"))
				.setLongName(json.getString("longName"))
				.setZoneId(json.getString("zoneId"))
				.setSubBrand(json.has("subBrand") ? json.getString("subBrand") : "")
				.setLat(json.has("lat") ? toBigDecimal(json.getDouble("lat")) : null)
				.setLon(json.has("lon") ? toBigDecimal(json.getDouble("lon")) : null)
				.setHidden(Boolean.valueOf(json.getBoolean("hidden")))
				.setImportant(Boolean.valueOf(json.getBoolean("important")))
				.build();
	}

	/**
	 * BigDecimal.valueOf goes through the double's canonical string, so 51.5 becomes exactly 51.5
	 * rather than its binary expansion.
	 */
	private static BigDecimal toBigDecimal(Double number) {
		return BigDecimal.valueOf(number);
	}
}

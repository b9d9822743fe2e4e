/*
 * Converts a Charge result with the converter's stationToJson and returns it as the Cordova
 * success value; a JSONException sends the shared errorMessage instead.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.station.Charge;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ItemJsonCallback extends BaseCallback<Charge> {

	public ItemJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(Charge result) {
		try {
			this.callback.success(this.converter.stationToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
	
}

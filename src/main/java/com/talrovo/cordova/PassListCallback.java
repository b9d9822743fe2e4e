/*
 * Converts a list of Charge results to JSON and sends it as the Cordova success value; a
 * JSONException sends the shared errorMessage instead, ending the call as an error.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.station.Charge;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PassListCallback extends BaseCallback<List<Charge>> {

	public PassListCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(List<Charge> result) {
		try {
			// This is the same conversion as TicketListCallback; both call stationListToJson.
			this.callback.success(this.converter.stationListToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

/*
 * Returns a list of Charge results to JavaScript as the JSON from stationListToJson; a
 * JSONException during that conversion ends the Cordova call with the shared errorMessage as the
 * error.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.station.Charge;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class TicketListCallback extends BaseCallback<List<Charge>> {

	public TicketListCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(List<Charge> result) {
		try {
			// This is the same conversion as PassListCallback; both call stationListToJson.
			this.callback.success(this.converter.stationListToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

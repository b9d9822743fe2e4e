/*
 * Forwards each VerifierEvent to JavaScript as a progress result. The event's barcode is converted
 * to JSON and wrapped under the key barcodeToken, and the Cordova callback is kept open so that
 * later events reach the same JavaScript handler.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.events.VerifierEvent;
import com.belsavik.talrovo.sdk.events.EventSubscriber;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeTokenCallback implements EventSubscriber<VerifierEvent> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	
	public BarcodeTokenCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}
	
	@Override
	public void onEvent(VerifierEvent event) {
		try {
			JSONObject json = this.plugin.nameValuePairToJson(event.getBarcode());
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("barcodeToken", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// Without keepCallback, Cordova would drop the callback after the first event; a JSON
			// failure calls error() instead, which ends it.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			this.callbackContext.error("BarcodeTokenUpdatedCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

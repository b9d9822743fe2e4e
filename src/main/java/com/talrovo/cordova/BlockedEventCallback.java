/*
 * Pushes each ConfigEvent to JavaScript as an object with type blocked and data set to the event's
 * ErrorCause converted to JSON, keeping the Cordova callback open between events.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.events.ConfigEvent;
import com.belsavik.talrovo.sdk.events.EventSubscriber;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedEventCallback implements EventSubscriber<ConfigEvent> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public BlockedEventCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void onEvent(ConfigEvent event) {
		try {
			JSONObject json = this.plugin.errorCauseToJson(event.getError());
			JSONObject jsonResult = new JSONObject();
			// The type field names the event kind for the JavaScript side, as the login, logout
			// and walletsync callbacks do.
			jsonResult.put("type", "blocked");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// error() ends the kept callback, so after one failed conversion no later events reach
			// JavaScript.
			this.callbackContext.error("BlockedEventCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

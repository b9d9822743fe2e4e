package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedEventCallback implements com.belsavik.talrovo.sdk.l.b.e<com.belsavik.talrovo.sdk.l.b.b_2> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public BlockedEventCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.l.b.b_2 event) {
		try {
			JSONObject json = this.plugin.configToJson(event.a());
			JSONObject jsonResult = new JSONObject();
			// Uses the same type and data envelope as the walletsync, login and logout events.
			jsonResult.put("type", "blocked");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// The keep flag leaves the callback open for further blocked events.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// Sending error() closes the callback, so blocked events that follow are not
			// delivered.
			this.callbackContext.error("BlockedEventCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

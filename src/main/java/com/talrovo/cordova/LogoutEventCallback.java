package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutEventCallback implements com.belsavik.talrovo.sdk.l.b.e<com.belsavik.talrovo.sdk.l.b.h> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public LogoutEventCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.l.b.h event) {
		try {
			JSONObject json = this.plugin.profileResponseToJson(event.a());
			JSONObject jsonResult = new JSONObject();
			// Uses the same type and data envelope as the walletsync, login and blocked events.
			jsonResult.put("type", "logout");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// The callback is kept open so that later logout events are still delivered.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// The final error() closes the callback, and subsequent logout events are dropped.
			this.callbackContext.error("LogoutEventCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

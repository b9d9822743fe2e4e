/*
 * Forwards each ProfileResponseEvent to JavaScript as an object with type logout and data built by
 * loginStatusToJson, the same converter the login callback uses.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.ProfileResponseEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutEventCallback implements EventSubscriber<ProfileResponseEvent> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public LogoutEventCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void onEvent(ProfileResponseEvent event) {
		try {
			JSONObject json = this.plugin.loginStatusToJson(event.getDetails());
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("type", "logout");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// The callback stays open so that every later logout event reaches the same JavaScript
			// handler.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// error() ends the kept callback, so one failed conversion stops delivery of all later
			// logout events.
			this.callbackContext.error("LogoutEventCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

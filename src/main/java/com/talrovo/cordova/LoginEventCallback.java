/*
 * Forwards each TicketResponseEvent to JavaScript as an object with type login and data built from
 * the event details by loginStatusToJson.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.TicketResponseEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventCallback implements EventSubscriber<TicketResponseEvent> {
	private CallbackContext callbackContext;
	private CordovaJsonConverter plugin;
	

	public LoginEventCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void onEvent(TicketResponseEvent event) {
		try {
			JSONObject json = this.plugin.loginStatusToJson(event.getDetails());
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("type", "login");
			jsonResult.put("data", json);
			PluginResult progressResult = new PluginResult(PluginResult.Status.OK, jsonResult);
			// The callback stays open so that every later login event reaches the same JavaScript
			// handler.
			progressResult.setKeepCallback(true);
			this.callbackContext.sendPluginResult(progressResult);
		} catch (JSONException e) {
			// error() ends the kept callback, so one failed conversion stops delivery of all later
			// login events.
			this.callbackContext.error("LoginEventCallback: Error creating JSON:" + e.getMessage());
		}
	}

}

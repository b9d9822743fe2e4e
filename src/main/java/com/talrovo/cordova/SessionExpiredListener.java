/*
 * Forwards profile events to a long-lived Cordova callback as an object whose type is
 * "sessionexpired" and whose data is the account JSON. Each result keeps the callback open, so the
 * same JavaScript callback can receive later events. A JSON failure is reported through
 * callback.error with the exception message.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.talrovo.sdk.events.EventSubscriber;
import com.belsavik.talrovo.sdk.events.ProfileEvent;

public class SessionExpiredListener implements EventSubscriber<ProfileEvent> {

	private CallbackContext callback;
	private CordovaJsonConverter converter;

	public SessionExpiredListener(CallbackContext callback, CordovaJsonConverter converter) {
		this.callback = callback;
		this.converter = converter;
	}

	@Override
	public void onEvent(ProfileEvent event) {
		try {
			JSONObject account = converter.accountToJson(event.getProfile());
			JSONObject payload = new JSONObject();
			payload.put("type", "sessionexpired");
			payload.put("data", account);

			PluginResult result = new PluginResult(PluginResult.Status.OK, payload);
			// Without this, Cordova would release the JavaScript callback after the first event.
			result.setKeepCallback(true);
			callback.sendPluginResult(result);
		} catch (JSONException e) {
			callback.error("SessionExpiredEventCallback: Error creating JSON:" + e.getMessage());
		}
	}
}

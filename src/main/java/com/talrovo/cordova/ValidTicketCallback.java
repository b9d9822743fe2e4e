package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ValidTicketCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.j.i> {

	public ValidTicketCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.j.i result) {
		// A JSONException sends the shared errorMessage, not the exception text, and the callback
		// then ends.
		try {
			this.callbackContext.success(this.plugin.ticketDetailToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

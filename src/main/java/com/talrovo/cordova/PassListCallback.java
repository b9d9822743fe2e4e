package com.talrovo.cordova;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PassListCallback extends BaseCallback<List<com.belsavik.talrovo.sdk.k.d.a_2>> {

	public PassListCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(List<com.belsavik.talrovo.sdk.k.d.a_2> result) {
		try {
			// This is the same conversion as TicketListCallback; both call chargeListToJson.
			this.callbackContext.success(this.plugin.chargeListToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

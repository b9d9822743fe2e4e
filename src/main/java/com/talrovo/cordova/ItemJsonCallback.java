package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ItemJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.d.a_2> {

	public ItemJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.d.a_2 result) {
		try {
			// A JSONException sends only the shared generic errorMessage to JavaScript.
			this.callbackContext.success(this.plugin.chargeToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
	
}

package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PaymentJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.b.h> {

	public PaymentJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.b.h result) {
		// Only JSON conversion failures land in the catch block; SDK errors go to BaseCallback
		// instead.
		try {
			this.callbackContext.success(this.plugin.deviceInfoToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

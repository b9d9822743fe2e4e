package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ReceiptJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.b.d> {

	public ReceiptJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.b.d result) {
		// A conversion failure reports the shared errorMessage rather than the exception's
		// message.
		try {
			this.callbackContext.success(this.plugin.purchaseResultToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

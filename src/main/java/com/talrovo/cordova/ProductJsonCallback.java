package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ProductJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.l.b_2> {

	public ProductJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.l.b_2 result) {
		// If conversion fails, JavaScript receives the generic errorMessage and the exception's
		// own text is lost.
		try {
			this.callbackContext.success(this.plugin.walletContentsToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

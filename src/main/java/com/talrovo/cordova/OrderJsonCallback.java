package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class OrderJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.b.f> {

	public OrderJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.b.f result) {
		// Only the JSON conversion can fail here; SDK-side errors are handled by BaseCallback.
		try {
			this.callbackContext.success(this.plugin.optionalDetailsToJson(result));
		} catch (JSONException e) {
			this.callbackContext.error(this.errorMessage);
		}
	}
}

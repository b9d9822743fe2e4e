package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class ActionCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.a.b_2> {

	public ActionCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.k.a.b_2 result) {
		// The result is discarded, and JavaScript receives only a bare success.
		this.callbackContext.success();
	}
}

/*
 * Passes a String SDK result straight to the Cordova success callback, with no conversion; errors
 * use BaseCallback.onError.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class StringCallback extends BaseCallback<String> {

	public StringCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(String result) {
		this.callback.success(result);
	}
}

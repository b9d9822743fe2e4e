/*
 * Sends a String result unchanged as the Cordova success value; SDK errors go through
 * BaseCallback's JSON error path.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class StringResultCallback extends BaseCallback<String> {

	public StringResultCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(String result) {
		this.callback.success(result);
	}
}

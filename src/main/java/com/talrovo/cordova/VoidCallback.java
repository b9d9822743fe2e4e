/*
 * Ends the Cordova call with an empty success when a Void SDK call completes; errors use
 * BaseCallback.onError.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class VoidCallback extends BaseCallback<Void> {

	public VoidCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(Void result) {
		this.callback.success();
	}
}

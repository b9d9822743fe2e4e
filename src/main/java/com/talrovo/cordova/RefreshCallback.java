/*
 * On completion the Cordova call receives a plain success with no result value.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class RefreshCallback extends BaseCallback<Void> {

	public RefreshCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Void result) {
		callback.success();
	}
}

/*
 * Finishes the Cordova call with a success that carries no payload.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class UnlinkCallback extends BaseCallback<Void> {

	public UnlinkCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Void result) {
		callback.success();
	}
}

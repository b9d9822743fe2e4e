/*
 * Completes the waiting Cordova call with an empty success when the operation finishes.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class DeleteCallback extends BaseCallback<Void> {

	public DeleteCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Void result) {
		callback.success();
	}
}

/*
 * Signals plain success to the Cordova call once the operation completes, passing no data.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class ClearCallback extends BaseCallback<Void> {

	public ClearCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Void result) {
		callback.success();
	}
}

/*
 * Reports completion to the Cordova call as a bare success with no payload attached.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class CloseCallback extends BaseCallback<Void> {

	public CloseCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Void result) {
		callback.success();
	}

}

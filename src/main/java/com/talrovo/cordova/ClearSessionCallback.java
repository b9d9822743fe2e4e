/*
 * When the SDK call succeeds, clears the shared SessionState.sessionTicket first and then sends an
 * empty success to JavaScript.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class ClearSessionCallback extends BaseCallback<Void> {

	public ClearSessionCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(Void result) {
        SessionState.sessionTicket = null;
		this.callback.success();
	}
}

/*
 * Ends the Cordova call with an empty success once the SDK returns a NameValuePair, discarding its
 * content; SDK errors go through BaseCallback.onError.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.common.NameValuePair;

import org.apache.cordova.CallbackContext;

public class ActionCallback extends BaseCallback<NameValuePair> {

	public ActionCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(NameValuePair result) {
		this.callback.success();
	}
}

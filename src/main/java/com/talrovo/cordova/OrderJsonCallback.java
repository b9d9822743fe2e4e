/*
 * Returns an OptionalDetails result to JavaScript as the JSON made by loginStatusToJson, the
 * converter the login and logout event callbacks also use; conversion failures send errorMessage.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class OrderJsonCallback extends BaseCallback<OptionalDetails> {

	public OrderJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(OptionalDetails result) {
		try {
			this.callback.success(this.converter.loginStatusToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

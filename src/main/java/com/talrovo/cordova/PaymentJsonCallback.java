/*
 * Sends a DeviceInfo result to JavaScript as the JSON from the converter's accountToJson; if that
 * throws JSONException, the call fails with the shared errorMessage text.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PaymentJsonCallback extends BaseCallback<DeviceInfo> {

	public PaymentJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(DeviceInfo result) {
		try {
			this.callback.success(this.converter.accountToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

/*
 * Sends a PurchaseResult to JavaScript as the JSON from purchaseResultToJson; if that conversion
 * throws JSONException, the Cordova call ends as an error with the shared errorMessage.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.model.ticket.PurchaseResult;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ReceiptJsonCallback extends BaseCallback<PurchaseResult> {

	public ReceiptJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(PurchaseResult result) {
		try {
			this.callback.success(this.converter.purchaseResultToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

/*
 * Saves the Basket in SessionState.sessionTicket, then answers the Cordova call with
 * refundToJson's output; on a JSON failure the call gets the inherited errorMessage.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.ticket.model.Basket;

public class PaymentCallback extends BaseCallback<Basket> {
	public PaymentCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Basket result) {
		try {
			SessionState.sessionTicket = result;
			callback.success(converter.refundToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

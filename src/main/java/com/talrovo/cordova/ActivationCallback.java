/*
 * Stores the received Order in SessionState.sessionUser before answering the Cordova call with its
 * JSON; a conversion failure sends the inherited errorMessage, with the order already stored.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model.Order;

public class ActivationCallback extends BaseCallback<Order> {
	public ActivationCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Order result) {
		try {
			SessionState.sessionUser = result;
			callback.success(converter.orderToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

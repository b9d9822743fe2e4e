/*
 * Saves the Order into SessionState.sessionUser first, then returns orderToJson's output to the
 * Cordova call; if that throws, the inherited errorMessage is sent while the order stays saved.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model.Order;

public class ActivationSaveCallback extends BaseCallback<Order> {
	public ActivationSaveCallback(CallbackContext callback, CordovaJsonConverter converter) {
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

/*
 * Returns an OrderItem to the Cordova call as orderItemToJson's JSON, or the inherited
 * errorMessage when that conversion throws.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model2.OrderItem;

public class ReceiptCallback extends BaseCallback<OrderItem> {
	public ReceiptCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(OrderItem result) {
		try {
			callback.success(converter.orderItemToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

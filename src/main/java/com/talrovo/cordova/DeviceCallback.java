/*
 * Answers the Cordova call with an OrderSummary converted by orderSummaryToJson, or with the
 * inherited errorMessage if building the JSON fails.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model2.OrderSummary;

public class DeviceCallback extends BaseCallback<OrderSummary> {
	public DeviceCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(OrderSummary result) {
		try {
			callback.success(converter.orderSummaryToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

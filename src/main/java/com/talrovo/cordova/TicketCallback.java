/*
 * Answers the Cordova call with purchaseIdToJson's form of the StoredValuePurchaseResponse,
 * falling back to the inherited errorMessage if building the JSON throws.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;

public class TicketCallback extends BaseCallback<StoredValuePurchaseResponse> {

	public TicketCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(StoredValuePurchaseResponse result) {
		try {
			callback.success(converter.purchaseIdToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

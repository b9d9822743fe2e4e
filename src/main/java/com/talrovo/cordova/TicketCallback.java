package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.model.order.PurchaseId;

public class TicketCallback extends BaseCallback<PurchaseId> {

	public TicketCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	/**
	 * On a JSON failure the inherited errorMessage is sent, not the exception text.
	 */
	@Override
	public void onSuccess(PurchaseId result) {
		try {
			callback.success(converter.purchaseIdToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

/*
 * Answers the Cordova call with the whole Ticket list converted in one ticketListToJson call; if
 * that throws JSONException, the inherited errorMessage is sent instead.
 */
package com.talrovo.cordova;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.ticket.model.Ticket;

public class ProductListCallback extends BaseCallback<List<Ticket>> {
	public ProductListCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(List<Ticket> result) {
		try {
			callback.success(converter.ticketListToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

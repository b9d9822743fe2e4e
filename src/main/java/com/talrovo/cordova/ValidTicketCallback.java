/*
 * Returns a Ticket to JavaScript as the JSON from ticketDetailToJson, the same conversion
 * UniversalTicketActions uses for its property filters; a JSONException sends the shared
 * errorMessage.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.ticket.model.Ticket;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ValidTicketCallback extends BaseCallback<Ticket> {

	public ValidTicketCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(Ticket result) {
		try {
			this.callback.success(this.converter.ticketDetailToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

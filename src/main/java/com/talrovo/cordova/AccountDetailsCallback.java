/*
 * Answers a Cordova call with the Account's paymentResultToJson form, or, when building the JSON
 * throws, with that JSONException's message.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model.Account;

public class AccountDetailsCallback extends BaseCallback<Account> {

	public AccountDetailsCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(Account result) {
		try {
			callback.success(converter.paymentResultToJson(result));
		} catch (JSONException jsonError) {
			callback.error(jsonError.getMessage());
		}
	}
}

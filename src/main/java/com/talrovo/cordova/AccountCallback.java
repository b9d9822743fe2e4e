/*
 * Completes a Cordova call with an Account turned into JSON by paymentResultToJson; if conversion
 * throws, the call fails with the exception's message.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model.Account;

public class AccountCallback extends BaseCallback<Account> {

	public AccountCallback(CallbackContext callback, CordovaJsonConverter converter) {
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

/*
 * Shared base for the SDK result callbacks. It holds the Cordova callback and the JSON converter
 * that subclasses use in onResult, and it reports any SDK ErrorCause to JavaScript as JSON.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.ResultCallback;
import com.belsavik.talrovo.sdk.error.ErrorCause;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public abstract class BaseCallback<R> implements ResultCallback<R> {
	protected CallbackContext callback;
	protected CordovaJsonConverter converter;
	
	/**
	 * Fallback text sent when converting a result or error to JSON throws; subclasses reference it
	 * too.
	 */
	static String errorMessage = "Error creating JSON";

	public BaseCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callback = callbackContext;
		this.converter = plugin;
	}

	@Override
	public void onError(ErrorCause error) {
		try {
			this.callback.error(this.converter.errorCauseToJson(error));
		} catch (JSONException e) {
			this.callback.error(errorMessage);
		}
	}

}

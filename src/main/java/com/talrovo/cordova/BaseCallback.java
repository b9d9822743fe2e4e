package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.n_2;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

/**
 * Base for one-shot callbacks: a subclass sends a single success, and SDK errors are converted and
 * sent to error here.
 */
public abstract class BaseCallback<R> implements n_2<R> {
	protected CallbackContext callbackContext;
	protected CordovaJsonConverter plugin;
	
	/**
	 * A static, non-final field, so reassigning it changes the message for every callback.
	 */
	static String errorMessage = "Error creating JSON";

	public BaseCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		this.callbackContext = callbackContext;
		this.plugin = plugin;
	}

	@Override
	public void a(com.belsavik.talrovo.sdk.d.b_2 error) {
		try {
			// If the error itself cannot be converted, the fixed message is sent instead.
			this.callbackContext.error(this.plugin.errorCauseToJson(error));
		} catch (JSONException e) {
			this.callbackContext.error(errorMessage);
		}
	}

}

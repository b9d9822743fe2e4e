/*
 * Answers the Cordova call with the result bytes decoded as a string in the platform's default
 * charset.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class ByteArrayCallback extends BaseCallback<byte[]> {

	public ByteArrayCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(byte[] result) {
		callback.success(new String(result));
	}
}

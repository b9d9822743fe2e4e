/*
 * Returns a WalletContents result to JavaScript as the JSON built by walletContentsToJson; a
 * JSONException during conversion sends the shared errorMessage as the error instead.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.wallet.WalletContents;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ProductJsonCallback extends BaseCallback<WalletContents> {

	public ProductJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
		super(callbackContext, plugin);
	}

	@Override
	public void onResult(WalletContents result) {
		try {
			this.callback.success(this.converter.walletContentsToJson(result));
		} catch (JSONException e) {
			this.callback.error(this.errorMessage);
		}
	}
}

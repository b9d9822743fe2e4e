/*
 * Answers the Cordova call with an ItemReference converted by balanceToJson, or with the inherited
 * errorMessage if conversion throws.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

import com.belsavik.talrovo.sdk.order.model2.ItemReference;

public class ProductCallback extends BaseCallback<ItemReference> {
	public ProductCallback(CallbackContext callback, CordovaJsonConverter converter) {
		super(callback, converter);
	}

	@Override
	public void onResult(ItemReference result) {
		try {
			callback.success(converter.balanceToJson(result));
		} catch (JSONException e) {
			callback.error(errorMessage);
		}
	}
}

/*
 * Returns a list of barcode Token objects to JavaScript as the JSON built by tokenListToJson; if
 * that conversion throws JSONException, the call ends with the shared errorMessage text instead.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.domain.barcode.Token;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ListJsonCallback extends BaseCallback<List<Token>> {

    public ListJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(List<Token> list) {
        try {
            this.callback.success(this.converter.tokenListToJson(list));
        } catch (JSONException e) {
            this.callback.error(this.errorMessage);
        }
    }
}

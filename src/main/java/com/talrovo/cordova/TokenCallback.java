/*
 * Sends the colours of a PatternResult to JavaScript as the JSON from colorListToJson; that call
 * throws no checked JSONException, so there is no errorMessage fallback.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.validation.PatternResult;

import org.apache.cordova.CallbackContext;

public class TokenCallback extends BaseCallback<PatternResult> {

    public TokenCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(PatternResult pattern) {
        this.callback.success(this.converter.colorListToJson(pattern.getColours()));
    }
}

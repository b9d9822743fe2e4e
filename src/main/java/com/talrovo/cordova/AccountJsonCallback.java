package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class AccountJsonCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.l.c_2> {

    public AccountJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void a(com.belsavik.talrovo.sdk.k.l.c_2 result) {
        // A failed balanceToJson conversion sends the shared errorMessage, and this ends the
        // Cordova callback like success does.
        try {
            this.callbackContext.success(this.plugin.balanceToJson(result));
        } catch (JSONException e) {
            this.callbackContext.error(this.errorMessage);
        }
    }
}

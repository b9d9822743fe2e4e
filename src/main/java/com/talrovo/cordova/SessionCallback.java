package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class SessionCallback extends BaseCallback<com.belsavik.talrovo.sdk.k.h.d> {

    public SessionCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void a(com.belsavik.talrovo.sdk.k.h.d result) {
        try {
            // Session state is assigned before conversion, so it stays set even if
            // finalisedOrderToJson fails.
            SessionState.sessionAccount = result;
            SessionState.sessionAccounts = result.d().c();
            this.callbackContext.success(this.plugin.finalisedOrderToJson(result));
        } catch (JSONException e) {
            // Unlike the other callbacks, this sends the exception's own message.
            this.callbackContext.error(e.getMessage());
        }
    }
}

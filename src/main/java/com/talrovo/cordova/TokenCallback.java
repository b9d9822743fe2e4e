package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class TokenCallback extends BaseCallback<com.belsavik.talrovo.sdk.j.s.c_2> {

    public TokenCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void a(com.belsavik.talrovo.sdk.j.s.c_2 pattern) {
        // There is no try block here. SDK errors still arrive through the inherited BaseCallback
        // error overload.
        this.callbackContext.success(this.plugin.colorListToJson(pattern.a()));
    }
}

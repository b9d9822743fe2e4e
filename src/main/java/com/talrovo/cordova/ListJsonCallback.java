package com.talrovo.cordova;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class ListJsonCallback extends BaseCallback<List<com.belsavik.talrovo.sdk.k.a.a_2>> {

    public ListJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void a(List<com.belsavik.talrovo.sdk.k.a.a_2> list) {
        try {
            // If tokenListToJson fails, the shared errorMessage is sent and this callback ends.
            this.callbackContext.success(this.plugin.tokenListToJson(list));
        } catch (JSONException e) {
            this.callbackContext.error(this.errorMessage);
        }
    }
}

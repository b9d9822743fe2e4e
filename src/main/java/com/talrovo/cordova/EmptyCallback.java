/*
 * Completes the Cordova call with an empty success when a Void SDK call finishes; errors use
 * BaseCallback.onError.
 */
package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;

public class EmptyCallback extends BaseCallback<Void> {

    public EmptyCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(Void result) {
        this.callback.success();
    }
}

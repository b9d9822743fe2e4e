package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.wallet.StorageBackend;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class AccountJsonCallback extends BaseCallback<StorageBackend> {

    public AccountJsonCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(StorageBackend result) {
        // A failed storageBackendToJson conversion sends the shared errorMessage, and this ends the
        // Cordova callback like success does.
        try {
            this.callback.success(this.converter.storageBackendToJson(result));
        } catch (JSONException e) {
            this.callback.error(this.errorMessage);
        }
    }
}

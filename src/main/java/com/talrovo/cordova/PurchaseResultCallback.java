package com.talrovo.cordova;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PurchaseResultCallback extends BaseCallback<com.belsavik.talrovo.sdk.j.d.d> {

    public PurchaseResultCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void a(com.belsavik.talrovo.sdk.j.d.d barcode) {
        try {
            com.belsavik.talrovo.sdk.j.d.c_2 barcodeResult = barcode.a();
            // Even when the SDK call itself succeeds, a true barcodeResult.a() sends c() to the
            // error callback instead of b().
            if (barcodeResult.a()) {
                this.callbackContext.error(this.plugin.errorCauseToJson(barcodeResult.c()));
            } else {
                com.belsavik.talrovo.sdk.k.j.b_2 result = barcodeResult.b();
                this.callbackContext.success(this.plugin.barcodeToJson(result));
            }
        } catch (JSONException e) {
            // A failure converting either the error or the success payload ends up here with the
            // generic message.
            this.callbackContext.error(this.errorMessage);
        }
    }
}

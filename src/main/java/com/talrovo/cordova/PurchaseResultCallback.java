/*
 * Handles a BarcodeLookup by taking its default BarcodeResult. It then sends either that result's
 * error as JSON to the Cordova error callback, or its Barcode as JSON to success.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.j.barcode.BarcodeResult;
import com.belsavik.talrovo.sdk.model.ticket.Barcode;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLookup;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class PurchaseResultCallback extends BaseCallback<BarcodeLookup> {

    public PurchaseResultCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(BarcodeLookup barcode) {
        try {
            BarcodeResult barcodeResult = barcode.findDefault();
            // Even when the SDK call itself succeeds, a true barcodeResult.hasError() sends c() to the
            // error callback instead of b().
            if (barcodeResult.hasError()) {
                this.callback.error(this.converter.errorCauseToJson(barcodeResult.getError()));
            } else {
                Barcode result = barcodeResult.getBarcode();
                this.callback.success(this.converter.barcodeToJson(result));
            }
        } catch (JSONException e) {
            // This catch covers both branches, so a failed conversion of the barcode error also
            // ends in the plain errorMessage text.
            this.callback.error(this.errorMessage);
        }
    }
}

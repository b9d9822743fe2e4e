/*
 * Stores a FinalisedOrder in SessionState, together with the offers from its payment options, and
 * then returns the order to JavaScript as JSON.
 */
package com.talrovo.cordova;

import com.belsavik.talrovo.sdk.order.model.FinalisedOrder;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class SessionCallback extends BaseCallback<FinalisedOrder> {

    public SessionCallback(CallbackContext callbackContext, CordovaJsonConverter plugin) {
        super(callbackContext, plugin);
    }

    @Override
    public void onResult(FinalisedOrder result) {
        try {
            // Both session fields are set before the conversion, so they stay set even if the JSON
            // step throws; that error sends the exception message, not errorMessage.
            SessionState.sessionAccount = result;
            SessionState.sessionAccounts = result.getPaymentOptions().getOffers();
            this.callback.success(this.converter.finalisedOrderToJson(result));
        } catch (JSONException e) {
            this.callback.error(e.getMessage());
        }
    }
}

package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.data.model.topup.CheckoutResponse;
import com.belsavik.talrovo.sdk.data.model.topup.Pricing;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * {"checkouts": [Checkout], "account": {"balance": {"pricing": {"amount", "currencyCode",
 * "limits": {"minimum", "maximum"}}}, "metadata": product code}}.
 */
class CheckoutResponseConverter extends JsonConverter<CheckoutResponse> {

    CheckoutResponseConverter(final JsonMapper mapper) {
        super(mapper, CheckoutResponse.class);
    }

    @Override
    protected CheckoutResponse fromJsonObject(final JSONObject json) {
        final JSONObject account = TopUpConverter.child(json, "account");
        final JSONObject pricing = TopUpConverter.child(TopUpConverter.child(account, "balance"), "pricing");
        final JSONObject limits = TopUpConverter.child(pricing, "limits");
        return new CheckoutResponse(getList(json, "checkouts", Checkout.class),
                new CheckoutResponse.Account(
                        new CheckoutResponse.Balance(new Pricing(
                                getLongOrDefault(pricing, "amount", 0),
                                getString(pricing, "currencyCode"),
                                new Pricing.Limits(getLongOrDefault(limits, "minimum", 0),
                                        getLongOrDefault(limits, "maximum", 0)))),
                        getString(account, "metadata")));
    }

    @Override
    protected JSONObject toJsonObject(final CheckoutResponse response) {
        final Pricing pricing = response.getAccount().getBalance().getPricing();
        final JSONObject limits = new JSONObject();
        putLong(limits, "minimum", pricing.getLimits().getMinimum());
        putLong(limits, "maximum", pricing.getLimits().getMaximum());
        final JSONObject pricingJson = new JSONObject();
        putLong(pricingJson, "amount", pricing.getAmount());
        putString(pricingJson, "currencyCode", pricing.getCurrencyCode());
        TopUpConverter.put(pricingJson, "limits", limits);
        final JSONObject balance = new JSONObject();
        TopUpConverter.put(balance, "pricing", pricingJson);
        final JSONObject account = new JSONObject();
        TopUpConverter.put(account, "balance", balance);
        putString(account, "metadata", response.getAccount().getMetadata());
        final JSONObject json = new JSONObject();
        TopUpConverter.put(json, "account", account);
        putList(json, "checkouts", response.getCheckouts());
        return json;
    }
}

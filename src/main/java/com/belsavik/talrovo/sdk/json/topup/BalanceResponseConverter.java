package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.BalanceAmount;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.BalanceResponse;

import org.json.JSONObject;

/**
 * A balance: {"account": {"balance": {"amount": minor units, "currency"}}, "healthStatus"}.
 */
class BalanceResponseConverter extends JsonConverter<BalanceResponse> {

    BalanceResponseConverter(final JsonMapper mapper) {
        super(mapper, BalanceResponse.class);
    }

    @Override
    protected BalanceResponse fromJsonObject(final JSONObject json) {
        final JSONObject balance = TopUpConverter.child(TopUpConverter.child(json, "account"), "balance");
        return new BalanceResponse(
                new BalanceResponse.Account(new BalanceAmount(getLongOrDefault(balance, "amount", 0),
                        getString(balance, "currency"))),
                getString(json, "healthStatus"));
    }

    @Override
    protected JSONObject toJsonObject(final BalanceResponse response) {
        final JSONObject balance = new JSONObject();
        putLong(balance, "amount", response.getAccount().getBalance().getAmount());
        putString(balance, "currency", response.getAccount().getBalance().getCurrency());
        final JSONObject account = new JSONObject();
        TopUpConverter.put(account, "balance", balance);
        final JSONObject json = new JSONObject();
        TopUpConverter.put(json, "account", account);
        putString(json, "healthStatus", response.getLastUpdated());
        return json;
    }
}

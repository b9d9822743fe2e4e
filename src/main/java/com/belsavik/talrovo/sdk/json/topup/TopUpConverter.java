package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.b.serializers.SavedCardAdapter;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The converters of the stored-value host's requests and answers (add-funds options, top-ups,
 * balances and cash top-up barcodes), with the money, payment option and payment inside them.
 */
public class TopUpConverter {

    private final JsonMapper mapper;

    public TopUpConverter(final JsonMapper mapper) {
        this.mapper = mapper;
    }

    public List<JsonConverter<?>> getConverters() {
        return Arrays.<JsonConverter<?>>asList(
                new LocationConverter(mapper),
                new CheckoutResponseConverter(mapper),
                new CheckoutConverter(mapper),
                new WebPaymentMethodConverter(mapper),
                // The saved card's adapter, which the booking adapters' registry also lists.
                new SavedCardAdapter(mapper) {
                },
                new PaymentRequestConverter(mapper),
                new PaymentConverter(mapper),
                new PaymentResponseConverter(mapper),
                new BalanceResponseConverter(mapper),
                new CashTopUpRequestConverter(mapper),
                new CashTopUpResponseConverter(mapper));
    }

    /**
     * The object under the key, or an empty one when there is none (its values then read as
     * absent).
     */
    static JSONObject child(final JSONObject parent, final String key) {
        final JSONObject child = parent.optJSONObject(key);
        return child == null ? new JSONObject() : child;
    }

    /**
     * Puts a value (a JSONObject, a String, a number) under a key; null puts JSON null.
     */
    static void put(final JSONObject json, final String key, final Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Who pays: {"appId", "accountId"}.
     */
    static PaymentCredentials credentials(final JSONObject json) {
        return new PaymentCredentials(json.optString("appId", null), json.optString("accountId", null));
    }

    static JSONObject credentialsJson(final PaymentCredentials credentials) {
        final JSONObject json = new JSONObject();
        put(json, "appId", credentials.getAppId());
        put(json, "accountId", credentials.getAccountId());
        return json;
    }
}

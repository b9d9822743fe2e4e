package com.belsavik.talrovo.sdk.json.topup;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The converters of the stored-value host's requests and answers (add-funds options, top-ups,
 * balances and cash top-up barcodes) and of the money in them. The payment options, payments,
 * payment references and payer inside them go through the booking adapters (b.serializers).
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
                new PaymentRequestConverter(mapper),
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
     * Puts a JSONObject under a key.
     */
    static void put(final JSONObject json, final String key, final JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

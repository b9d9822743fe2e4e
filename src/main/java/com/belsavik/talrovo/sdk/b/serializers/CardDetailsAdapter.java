/*
 * Converts an Address model to and from a JSON object with the string keys approvalCode,
 * cardholderName and lastFour, using the string helpers inherited from JsonConverter.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Address;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Address}<p>
 * <code><pre>
 * {
 *      approvalCode: String,
 *      cardholderName: String,
 *      lastFour: String
 * }
 * </pre></code>
 */
public class CardDetailsAdapter extends JsonConverter<Address> {

    CardDetailsAdapter(final JsonMapper context) {
        super(context, Address.class);
    }

    @Override
    protected Address fromJsonObject(final JSONObject source) {
        // The three strings go to the Address constructor in the order approvalCode,
        // cardholderName, lastFour, and that position is what links each key to a parameter.
        return new Address(getString(source, "approvalCode"),
                getString(source, "cardholderName"),
                getString(source, "lastFour")
        );
    }

    @Override
    protected JSONObject toJsonObject(final Address model) {
        final JSONObject entry = new JSONObject();
        // The keys are filled from getStreet, getCity and getPostcode in turn, so changing a
        // getter here changes which model field each key carries.
        putString(entry, "approvalCode", model.getStreet());
        putString(entry, "cardholderName", model.getCity());
        putString(entry, "lastFour", model.getPostcode());
        return entry;
    }
}

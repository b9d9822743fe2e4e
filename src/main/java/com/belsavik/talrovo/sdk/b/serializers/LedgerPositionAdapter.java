/*
 * Converts a TicketInfo model to and from JSON with six keys: the strings ledgerPosition, reason
 * and svaId, plus nested price (Price), productItems (Tariff) and userIdentity
 * (PaymentCredentials) objects. Reading passes the values to the TicketInfo constructor by
 * position. Writing pulls them back through getters whose names differ from the keys.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.TicketInfo;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.PaymentCredentials;
import com.belsavik.talrovo.sdk.order.model.Tariff;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * The {@code JsonConverter} implementation to convert between {@link TicketInfo}
 * <p>Example Json for this adapter:</p>
 * <code><pre>
 * {
 *      ledgerPosition: String,
 *      price: {@link Price},
 *      productItems: {@link Tariff},
 *      reason: String,
 *      svaId: String,
 *      userIdentity: {@link PaymentCredentials}
 * }
 * </pre></code>
 */

public class LedgerPositionAdapter extends JsonConverter<TicketInfo> {

    LedgerPositionAdapter(final JsonMapper context) {
        super(context, TicketInfo.class);
    }

    @Override
    protected TicketInfo fromJsonObject(final JSONObject source) {
        // The argument order is ledgerPosition, price, productItems, reason, svaId, userIdentity;
        // a new field must go at the matching constructor position.
        return new TicketInfo(getString(source, "ledgerPosition"),
                getObject(source, "price", Price.class),
                getObject(source, "productItems", Tariff.class),
                getString(source, "reason"),
                getString(source, "svaId"),
                getObject(source, "userIdentity", PaymentCredentials.class)
        );
    }

    @Override
    protected JSONObject toJsonObject(final TicketInfo model) {
        final JSONObject entry = new JSONObject();
        // Each key takes its value from a getter: ledgerPosition from getName, price from
        // getLocation, productItems from getDetail, reason from getCode, svaId from getNote and
        // userIdentity from getHeader.
        putString(entry, "ledgerPosition", model.getName());
        putObject(entry, "price", model.getLocation());
        putObject(entry, "productItems", model.getDetail());
        putString(entry, "reason", model.getCode());
        putString(entry, "svaId", model.getNote());
        putObject(entry, "userIdentity", model.getHeader());
        return entry;
    }
}

package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.OfferDetails;
import com.belsavik.talrovo.sdk.booking.model.Tag;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.ticket.model.Price;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link OfferDetails}</p>
 * <code><pre>
 * {
 *     accountRequired: Boolean,
 *     availableViaStations: [Integer],
 *     externalProductReference: String,
 *     fareType: String,
 *     helpText: Amount,
 *     productId: Integer,
 *     journeyId: String,
 *     maxQuantity: Integer,
 *     name: String,
 *     price: Price,
 *     purchaseDisclaimer: Amount,
 *     tags: [Tag],
 *     limit: Integer,
 *     subBrandId: String,
 *     minQuantity: Integer,
 *     position: Integer,
 *     requiredFeatures: [String],
 *     productStrapline: String,
 *     ticketSymbols: [String],
 *     transportModes: [Integer]
 * }
 * </pre></code>
 * A product on sale. A product with a positive position has a transaction fee; one with required
 * features is offered only when the SDK supports them all.
 */
public class OfferDetailsAdapter extends JsonConverter<OfferDetails> {

    OfferDetailsAdapter(final JsonMapper context) {
        super(context, OfferDetails.class);
    }

    @Override
    protected OfferDetails fromJsonObject(final JSONObject source) {
        return new OfferDetails(getBoolean(source, "accountRequired"),
                getList(source, "availableViaStations", Integer.class),
                getString(source, "externalProductReference"),
                getString(source, "fareType"),
                getObject(source, "helpText", Amount.class),
                getInteger(source, "productId"),
                getString(source, "journeyId"),
                getInteger(source, "maxQuantity"),
                getString(source, "name"),
                getObject(source, "price", Price.class),
                getObject(source, "purchaseDisclaimer", Amount.class),
                getList(source, "tags", Tag.class),
                getInteger(source, "limit"),
                getString(source, "subBrandId"),
                getInteger(source, "minQuantity"),
                getInteger(source, "position"),
                getList(source, "requiredFeatures", String.class),
                getString(source, "productStrapline"),
                getList(source, "ticketSymbols", String.class),
                getList(source, "transportModes", Integer.class));
    }

    @Override
    protected JSONObject toJsonObject(final OfferDetails model) {
        final JSONObject entry = new JSONObject();
        putBoolean(entry, "accountRequired", model.getAccountRequired());
        putList(entry, "availableViaStations", model.getAvailableViaStations());
        putString(entry, "externalProductReference", model.getExternalProductReference());
        putString(entry, "fareType", model.getFareType());
        putObject(entry, "helpText", model.getHelpText());
        putInteger(entry, "productId", model.getProductId());
        putString(entry, "journeyId", model.getJourneyId());
        putInteger(entry, "maxQuantity", model.getMaxQuantity());
        putString(entry, "name", model.getName());
        putObject(entry, "price", model.getPrice());
        putObject(entry, "purchaseDisclaimer", model.getPurchaseDisclaimer());
        putList(entry, "tags", model.getTags());
        putInteger(entry, "limit", model.getLimit());
        putString(entry, "subBrandId", model.getSubBrandId());
        putInteger(entry, "minQuantity", model.getMinQuantity());
        putInteger(entry, "position", model.getPosition());
        putList(entry, "requiredFeatures", model.getRequiredFeatures());
        putString(entry, "productStrapline", model.getProductStrapline());
        putList(entry, "ticketSymbols", model.getTicketSymbols());
        putList(entry, "transportModes", model.getTransportModes());
        return entry;
    }
}

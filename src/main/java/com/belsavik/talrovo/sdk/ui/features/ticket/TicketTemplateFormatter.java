/*
 * Turns a ticket text template into display text by swapping {{name}} tokens for values taken from
 * a Booking. fillPlaceholders first builds a map from each supported token to its text, using
 * empty strings for most missing data. It then replaces every occurrence of each token in the
 * template. Dates use the DateFormat passed to Factory.create, and the price uses the
 * CurrencyFormatter held by the Factory.
 */
package com.belsavik.talrovo.sdk.ui.features.ticket;

import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.ticket.model.Product;
import com.belsavik.talrovo.sdk.helper.CurrencyFormatter;
import com.belsavik.talrovo.sdk.helper.StringUtils;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.model.ContactDetails;
import com.belsavik.talrovo.sdk.model.PaymentDetails;
import com.belsavik.talrovo.sdk.storage.catalog.TicketConfig;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TicketTemplateFormatter {
    private final DateFormat dateFormat;
    /**
     * Every formatter created by one Factory shares this; only the date format differs between
     * them.
     */
    private final CurrencyFormatter priceFormatter;

    private TicketTemplateFormatter(DateFormat dateFormat, CurrencyFormatter priceFormatter) {
        this.dateFormat = dateFormat;
        this.priceFormatter = priceFormatter;
    }

    /**
     * A fresh placeholder map is built on each call, so one formatter can serve many bookings.
     */
    String fillPlaceholders(String template, Booking booking) {
        return replacePlaceholders(template, buildPlaceholders(booking));
    }

    private Map<String, String> buildPlaceholders(Booking booking) {
        Map<String, String> placeholders = new HashMap<>();

        // Missing plain fields become empty strings, so these tokens vanish from the output
        // instead of staying visible.
        placeholders.put("{{fareType}}", StringUtils.nullToEmpty(booking.getChannel()));
        placeholders.put("{{productName}}", StringUtils.nullToEmpty(booking.getVendor()));
        placeholders.put("{{eTicketNumber}}", StringUtils.nullToEmpty(booking.getIdentifier()));
        placeholders.put("{{validFrom}}", formatValidFrom(booking.getPolicy()));
        placeholders.put("{{validTo}}", formatValidTo(booking.getPolicy()));
        placeholders.put("{{price}}", formatMoney(booking.getSession()));
        placeholders.put("{{compositeFareType}}", formatText(booking.getKind()));
        placeholders.put("{{maxActivations}}", formatCount(booking.getRestrictions()));

        // The station tokens start empty and are overwritten only when fare rules exist, so a
        // booking without them still clears these tokens.
        String originStation = "", originStationShort = "", originZone = "";
        String destinationStation = "", destinationStationShort = "", destinationZone = "";
        String viaStation = "", viaStationShort = "";

        if (booking.getFareRules() != null) {
            TicketConfig origin = booking.getFareRules().getPrimaryFare();
            originStation = origin.getLabel();
            originStationShort = origin.getCode();
            originZone = origin.getShortName();

            TicketConfig destination = booking.getFareRules().getSecondaryFare();
            destinationStation = destination.getLabel();
            destinationStationShort = destination.getCode();
            destinationZone = destination.getShortName();

            // Only the first fare in the list counts as the via stop, and it supplies no zone. A
            // null or empty list leaves both via tokens empty.
            if (booking.getFareRules().getFares() != null && booking.getFareRules().getFares().size() >= 1) {
                TicketConfig via = booking.getFareRules().getFares().get(0);
                viaStation = via.getLabel();
                viaStationShort = via.getCode();
            }
        }

        placeholders.put("{{originStation}}", originStation);
        placeholders.put("{{originStationShort}}", originStationShort);
        placeholders.put("{{originZone}}", originZone);
        placeholders.put("{{destinationStation}}", destinationStation);
        placeholders.put("{{destinationStationShort}}", destinationStationShort);
        placeholders.put("{{destinationZone}}", destinationZone);
        placeholders.put("{{viaStation}}", viaStation);
        placeholders.put("{{viaStationShort}}", viaStationShort);

        return placeholders;
    }

    /**
     * Each token is searched for separately across the whole text. Tokens that are not in the map
     * stay as written.
     */
    private String replacePlaceholders(String template, Map<String, String> placeholders) {
        StringBuilder result = new StringBuilder(template);

        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            String placeholder = entry.getKey();
            String value = entry.getValue();

            int placeholderStart = result.indexOf(placeholder, 0);
            while (placeholderStart > -1) {
                result.replace(placeholderStart, placeholderStart + placeholder.length(), value);
                // The search resumes after the inserted value, so a value that contains its own
                // token is not expanded again. Example: in "A {{price}} B" with "2.50", the token
                // at 2 is replaced and the next search starts at 6. Since HashMap order is
                // unspecified, a value that contains a different token may or may not be expanded.
                placeholderStart = result.indexOf(placeholder, placeholderStart + value.length());
            }
        }

        return result.toString();
    }

    private String formatValidFrom(ContactDetails policy) {
        if (policy == null) {
            return "";
        }

        return formatDate(policy.getValidFromTimestamp());
    }

    private String formatValidTo(ContactDetails policy) {
        if (policy == null) {
            return "";
        }

        return formatDate(policy.getValidToTimestamp());
    }

    /**
     * The Long is read as milliseconds since the epoch, as java.util.Date expects; null gives an
     * empty string.
     */
    private String formatDate(Long date) {
        if (date == null) {
            return "";
        }

        return dateFormat.format(new Date(date.longValue()));
    }

    private String formatMoney(Price price) {
        return priceFormatter.format(price);
    }

    private String formatText(Product kind) {
        if (kind == null || kind.getTitle() == null) {
            return "";
        }

        return kind.getTitle();
    }

    /**
     * Shows the count in its toString form, so 3 becomes "3". A missing restriction or count gives
     * an empty string.
     */
    private String formatCount(PaymentDetails restrictions) {
        if (restrictions == null || restrictions.getMaxActivations() == null) {
            return "";
        }

        return restrictions.getMaxActivations().toString();
    }

    /**
     * Holds the currency formatter, so callers only need to supply a DateFormat when they create a
     * formatter.
     */
    public static class Factory {
        private final CurrencyFormatter textFormatter;

        public Factory(CurrencyFormatter textFormatter) {
            this.textFormatter = textFormatter;
        }

        TicketTemplateFormatter create(DateFormat df) {
            return new TicketTemplateFormatter(df, textFormatter);
        }
    }
}

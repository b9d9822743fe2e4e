/*
 * Carries a checkout result as plain values: two flags, lists of ExtraOption, WebPaymentMethod and
 * Service entries, a reference, a Fulfilment, expiry, currency, locale, notes, channel, source and
 * warnings. Every value is set once in the constructor and read back through getters. The lists
 * are stored and returned as the caller's own references, so changes made to them after
 * construction show through here. equals and hashCode cover all fourteen fields.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.data.booking.fulfilment.Fulfilment;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import java.util.List;
import java.util.Objects;

public class Checkout {

    private final boolean refundable;
    private final boolean reservable;
    private final List<ExtraOption> passengers;
    private final List<WebPaymentMethod> tickets;
    private final List<Service> services;
    private final String reference;
    private final Fulfilment fulfilment;
    /**
     * Boxed, so getExpiry can return null when the caller passed none.
     */
    private final Long expiry;
    private final String currency;
    private final String locale;
    private final List<String> notes;
    private final String channel;
    private final String source;
    private final List<String> warnings;


    /**
     * Arguments are positional, and currency and locale come before expiry here, while the fields
     * and equals list expiry first, so callers must follow this parameter order. refundable
     * arrives boxed and is unboxed into the primitive field on assignment.
     */
    public Checkout(final Boolean refundable,
                    final boolean reservable,
                    final List<ExtraOption> passengers,
                    final List<WebPaymentMethod> tickets,
                    final List<Service> services,
                    final String reference,
                    final Fulfilment fulfilment,
                    final String currency,
                    final String locale,
                    final Long expiry,
                    final List<String> notes,
                    final String channel,
                    final String source,
                    final List<String> warnings) {
        this.refundable = refundable;
        this.reservable = reservable;
        this.tickets = tickets;
        this.reference = reference;
        this.passengers = passengers;
        this.services = services;
        this.fulfilment = fulfilment;
        this.currency = currency;
        this.locale = locale;
        this.expiry = expiry;
        this.notes = notes;
        this.channel = channel;
        this.source = source;
        this.warnings = warnings;
    }

    public String getReference() {
        return reference;
    }

    public List<ExtraOption> getPassengers() {
        return passengers;
    }

    public List<WebPaymentMethod> getTickets() {
        return tickets;
    }

    public List<Service> getServices() {
        return services;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public boolean isReservable() {
        return reservable;
    }

    public Fulfilment getFulfilment() {
        return fulfilment;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLocale() {
        return locale;
    }

    public Long getExpiry() {
        return expiry;
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Checkout checkout = (Checkout) o;

        // The two flags compare with ==. reference is compared through its own equals, so equality
        // expects a non-null reference on this side. Every other field goes through
        // Objects.equals, where two nulls count as equal.
        return refundable == checkout.refundable &&
                reservable == checkout.reservable &&
                Objects.equals(passengers, checkout.passengers) &&
                Objects.equals(tickets, checkout.tickets) &&
                Objects.equals(services, checkout.services) &&
                reference.equals(checkout.reference) &&
                Objects.equals(fulfilment, checkout.fulfilment) &&
                Objects.equals(expiry, checkout.expiry) &&
                Objects.equals(currency, checkout.currency) &&
                Objects.equals(locale, checkout.locale) &&
                Objects.equals(notes, checkout.notes) &&
                Objects.equals(channel, checkout.channel) &&
                Objects.equals(source, checkout.source) &&
                Objects.equals(warnings, checkout.warnings);
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals, with the two flags boxed, so equal checkouts hash
        // alike. Because the lists are shared with the caller, changing one after the object is
        // put in a hash set or map changes its hash.
        return Objects.hash(
                refundable,
                reservable,
                passengers,
                tickets,
                services,
                reference,
                fulfilment,
                expiry,
                currency,
                locale,
                notes,
                channel,
                source,
                warnings);
    }
}

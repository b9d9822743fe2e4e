/*
 * Holds one wallet entry: fare and product names, state, identifier, validity, purchase and
 * activation dates, route stations, price, activation counts, tags and two flags. All 27 fields
 * are final and set once by the positional constructor; date getters pass through DateUtils while
 * every other getter returns the stored reference. equals compares all 27 fields and hashCode
 * hashes the same 27, so the two stay consistent.
 */
package com.belsavik.talrovo.sdk.wallet;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WalletItem {

    private final String fareType;
    private final Date finalisationDate;
    private final Date expectedFinalisationDate;
    private final String productName;
    private final String state;
    private final String ticketId;
    private final Date validFrom;
    private final Date validTo;
    private final String productDisplayName;
    private final Date purchasedDate;
    private final Date activationStartDate;
    private final Date activationEndDate;
    private final Charge origin;
    private final List<Charge> viaStations;
    private final Charge destination;
    private final String compositeFareType;
    private final Price price;
    private final String currency;
    private final Integer maxActivations;
    private final Integer activationsUsed;
    private final String ticketStrapline;
    private final List<String> tags;
    private final String proofOfEntitlement;
    private final String channel;
    private final String locale;
    /**
     * Primitive flags, so unlike the other fields they are never null and need no null handling in
     * equals or hashCode.
     */
    private final boolean selfServiceRefundEnabled;
    private final boolean active;

    /**
     * Arguments are positional and many neighbours share a type, such as validFrom and validTo,
     * the three dates from purchasedDate on, or maxActivations and activationsUsed, so swapping
     * two of them still compiles but stores values in the wrong fields; lists and dates are kept
     * as the references passed in.
     */
    public WalletItem(String fareType, Date finalisationDate, Date expectedFinalisationDate, String productName,
                      String state, String ticketId, Date validFrom, Date validTo,
                      String productDisplayName, Date purchasedDate, Date activationStartDate, Date activationEndDate,
                      Charge origin, List<Charge> viaStations, Charge destination, String compositeFareType,
                      Price price, String currency, Integer maxActivations, Integer activationsUsed,
                      String ticketStrapline, List<String> tags, String proofOfEntitlement, String channel,
                      String locale, boolean selfServiceRefundEnabled, boolean active) {
        this.fareType = fareType;
        this.finalisationDate = finalisationDate;
        this.expectedFinalisationDate = expectedFinalisationDate;
        this.productName = productName;
        this.state = state;
        this.ticketId = ticketId;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.productDisplayName = productDisplayName;
        this.purchasedDate = purchasedDate;
        this.activationStartDate = activationStartDate;
        this.activationEndDate = activationEndDate;
        this.origin = origin;
        this.viaStations = viaStations;
        this.destination = destination;
        this.compositeFareType = compositeFareType;
        this.price = price;
        this.currency = currency;
        this.maxActivations = maxActivations;
        this.activationsUsed = activationsUsed;
        this.ticketStrapline = ticketStrapline;
        this.tags = tags;
        this.proofOfEntitlement = proofOfEntitlement;
        this.channel = channel;
        this.locale = locale;
        this.selfServiceRefundEnabled = selfServiceRefundEnabled;
        this.active = active;
    }

    public String getFareType() { return fareType; }

    /**
     * finalisationDate, activationStartDate and activationEndDate use copyOrNull, matching the
     * Objects.equals comparisons that let these three be null.
     */
    public Date getFinalisationDate() { return DateUtils.copyOrNull(finalisationDate); }

    public String getProductName() {
        return productName;
    }

    public String getState() {
        return state;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * validFrom, validTo and purchasedDate are called directly in equals, so they are expected
     * to be non-null here.
     */
    public Date getValidFrom() {
        return DateUtils.copy(validFrom);
    }

    public Date getValidTo() {
        return DateUtils.copy(validTo);
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public Date getPurchasedDate() {
        return DateUtils.copy(purchasedDate);
    }

    public Date getActivationStartDate() {
        return DateUtils.copyOrNull(activationStartDate);
    }

    public Date getActivationEndDate() {
        return DateUtils.copyOrNull(activationEndDate);
    }

    public Charge getOrigin() {
        return origin;
    }

    /**
     * Returns the stored list itself, so any change made through it is seen by this item,
     * including by equals and hashCode.
     */
    public List<Charge> getViaStations() {
        return viaStations;
    }

    public Charge getDestination() { return destination; }

    public String getCompositeFareType() {
        return compositeFareType;
    }

    public Price getPrice() {
        return price;
    }

    public Integer getMaxActivations() {
        return maxActivations;
    }

    public Integer getActivationsUsed() {
        return activationsUsed;
    }

    public String getTicketStrapline() {
        return ticketStrapline;
    }

    /**
     * fareType, expectedFinalisationDate, productName, state, ticketId, validFrom, validTo,
     * purchasedDate, productDisplayName, viaStations, price, activationsUsed and tags are called
     * directly, so the receiver must hold them non-null or equals throws NullPointerException.
     * The rest may be null. The two
     * booleans compare first, so a mismatch there returns before any object comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WalletItem that = (WalletItem) o;
        // Dates compare by their millisecond value through Date.equals and lists compare element
        // by element in order, so two items built from equal but separately created values are
        // equal.
        return selfServiceRefundEnabled == that.selfServiceRefundEnabled && active == that.active &&
                fareType.equals(that.fareType) && Objects.equals(finalisationDate, that.finalisationDate) &&
                expectedFinalisationDate.equals(that.expectedFinalisationDate) && productName.equals(that.productName) &&
                state.equals(that.state) && ticketId.equals(that.ticketId) &&
                validFrom.equals(that.validFrom) && validTo.equals(that.validTo) &&
                productDisplayName.equals(that.productDisplayName) && purchasedDate.equals(that.purchasedDate) &&
                Objects.equals(activationStartDate, that.activationStartDate) &&
                Objects.equals(activationEndDate, that.activationEndDate) &&
                Objects.equals(origin, that.origin) &&
                viaStations.equals(that.viaStations) && Objects.equals(destination, that.destination) &&
                Objects.equals(compositeFareType, that.compositeFareType) &&
                price.equals(that.price) && Objects.equals(currency, that.currency) &&
                Objects.equals(maxActivations, that.maxActivations) &&
                activationsUsed.equals(that.activationsUsed) && Objects.equals(ticketStrapline, that.ticketStrapline) &&
                tags.equals(that.tags) && Objects.equals(proofOfEntitlement, that.proofOfEntitlement) &&
                Objects.equals(channel, that.channel) && Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so hashing works for any field values, and because it uses
        // exactly the fields equals compares, equal items always hash alike; the booleans are
        // boxed and add 1231 for true and 1237 for false.
        return Objects.hash(fareType, finalisationDate, expectedFinalisationDate, productName, state, ticketId,
                validFrom, validTo, productDisplayName, purchasedDate, activationStartDate, activationEndDate,
                origin, viaStations, destination, compositeFareType, price, currency, maxActivations, activationsUsed,
                ticketStrapline, tags, proofOfEntitlement, channel, locale, selfServiceRefundEnabled, active);
    }
}

/*
 * Holds a purchased ticket's data in final fields: identity and grouping values, validity and
 * purchase dates, an activation status, origin, via and destination stops, product and price
 * details, payment cards, feature and mode lists, barcode fare summaries and display settings. The
 * constructor stores all 36 arguments as given, with no checks. Reads of the five Date fields go
 * through DateUtils, while every other getter returns the stored reference. equals compares every
 * field, and hashCode feeds the same 36 fields to Objects.hash, so the two stay in step when a
 * field is added or removed only if both are updated together.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.helper.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Ticket {

    private final String fareType;
    /**
     * finalisationDate is the one Date compared through Objects.equals, so it alone among the
     * Dates may be null without breaking equals.
     */
    private final Date finalisationDate;
    private final Date expectedFinalisationDate;
    private final String productName;
    private final String state;
    private final String ticketId;
    private final String ticketStrapline;
    private final List<String> ticketSymbols;
    private final String groupId;
    /**
     * groupSortIndex is a nullable Integer carried alongside groupId; nothing in this class sorts
     * by it.
     */
    private final Integer groupSortIndex;
    /**
     * validFrom and validTo bound the ticket's validity; nothing here checks that validFrom comes
     * before validTo.
     */
    private final Date validFrom;
    private final Date validTo;
    private final String productDisplayName;
    private final Date purchasedDate;
    /**
     * Ticket equality also runs TicketStatus.equals on this field, which requires maxUses and
     * usesMade to be non-null on this ticket's status.
     */
    private final TicketStatus activationSummary;
    /**
     * origin, viaStations and destination use the Charge type imported from the model.station
     * package, not the Charge class in this package, so they are a different type from a Basket's
     * charges.
     */
    private final Charge origin;
    private final List<Charge> viaStations;
    private final Charge destination;
    private final Product product;
    private final Price price;
    private final String formattedPrice;
    private final List<PaymentCard> paymentDetails;
    private final Boolean selfServiceRefundEnabled;
    private final List<String> requiresFeatures;
    private final String regulations;
    private final String proofOfEntitlement;
    private final String subBrandId;
    /**
     * displayType may be null on either side without harm, since the identity comparison in equals
     * dereferences nothing.
     */
    private final DisplayType displayType;
    /**
     * riderType, transportModes and availableTransferModes carry raw Integer values that nothing
     * in this class interprets or validates.
     */
    private final Integer riderType;
    private final List<Integer> transportModes;
    private final List<Integer> availableTransferModes;
    /**
     * The only primitive field, so it can never be null.
     */
    private final boolean selectedForValidation;
    /**
     * Comparing two tickets runs FareOption.equals on each pair of barcodeSummaries elements,
     * which needs each element's code to be non-null.
     */
    private final List<FareOption> barcodeSummaries;
    private final String channel;
    /**
     * channel and locale are plain strings; no Locale parsing happens here.
     */
    private final String locale;
    private final TicketDisplayConfig displayConfig;

    /**
     * Assigns every argument straight to its field. Lists are kept as the caller's own list
     * objects, so a later change the caller makes to a passed list shows through the matching
     * getter and changes what equals and hashCode see.
     */
    public Ticket(String fareType,
                  Date finalisationDate,
                  Date expectedFinalisationDate,
                  String productName,
                  String state,
                  String ticketId,
                  String ticketStrapline,
                  List<String> ticketSymbols,
                  String groupId,
                  Integer groupSortIndex,
                  Date validFrom,
                  Date validTo,
                  String productDisplayName,
                  Date purchasedDate,
                  TicketStatus activationSummary,
                  Charge origin,
                  List<Charge> viaStations,
                  Charge destination,
                  Product product,
                  Price price,
                  String formattedPrice,
                  List<PaymentCard> paymentDetails,
                  Boolean selfServiceRefundEnabled,
                  List<String> requiresFeatures,
                  String regulations,
                  String proofOfEntitlement,
                  String subBrandId,
                  DisplayType displayType,
                  Integer riderType,
                  List<Integer> transportModes,
                  List<Integer> availableTransferModes,
                  boolean selectedForValidation,
                  List<FareOption> barcodeSummaries,
                  String channel,
                  String locale,
                  TicketDisplayConfig displayConfig) {
        this.fareType = fareType;
        this.finalisationDate = finalisationDate;
        this.expectedFinalisationDate = expectedFinalisationDate;
        this.productName = productName;
        this.state = state;
        this.ticketId = ticketId;
        this.ticketStrapline = ticketStrapline;
        this.ticketSymbols = ticketSymbols;
        this.groupId = groupId;
        this.groupSortIndex = groupSortIndex;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.productDisplayName = productDisplayName;
        this.purchasedDate = purchasedDate;
        this.activationSummary = activationSummary;
        this.origin = origin;
        this.viaStations = viaStations;
        this.destination = destination;
        this.product = product;
        this.price = price;
        this.formattedPrice = formattedPrice;
        this.paymentDetails = paymentDetails;
        this.selfServiceRefundEnabled = selfServiceRefundEnabled;
        this.requiresFeatures = requiresFeatures;
        this.regulations = regulations;
        this.proofOfEntitlement = proofOfEntitlement;
        this.subBrandId = subBrandId;
        this.displayType = displayType;
        this.riderType = riderType;
        this.transportModes = transportModes;
        this.availableTransferModes = availableTransferModes;
        this.selectedForValidation = selectedForValidation;
        this.barcodeSummaries = barcodeSummaries;
        this.channel = channel;
        this.locale = locale;
        this.displayConfig = displayConfig;
    }

    public String getFareType() {
        return fareType;
    }

    /**
     * finalisationDate is the one date read through copyOrNull. Every other Date getter uses
     * DateUtils.copy.
     */
    public Date getFinalisationDate() {
        return DateUtils.copyOrNull(finalisationDate);
    }

    public Date getExpectedFinalisationDate() {
        return DateUtils.copy(expectedFinalisationDate);
    }

    public String getProductName() {
        return productName;
    }

    public String getState() {
        return state;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketStrapline() {
        return ticketStrapline;
    }

    /**
     * Returns the stored reference, the same object that equals and hashCode read.
     */
    public List<String> getTicketSymbols() {
        return ticketSymbols;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupSortIndex() {
        return groupSortIndex;
    }

    /**
     * validFrom and validTo are read through DateUtils.copy, while equals compares the stored
     * Dates with Date.equals, that is, by millisecond instant.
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

    public TicketStatus getActivationSummary() {
        return activationSummary;
    }

    public Charge getOrigin() {
        return origin;
    }

    public List<Charge> getViaStations() {
        return viaStations;
    }

    public Charge getDestination() {
        return destination;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * price is the Price type from this package (a currency plus an Integer amount);
     * formattedPrice is a separate string that nothing here keeps in step with it.
     */
    public Price getPrice() {
        return price;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public List<PaymentCard> getPaymentDetails() {
        return paymentDetails;
    }

    /**
     * selfServiceRefundEnabled is a boxed Boolean and may hold null, though equals requires it to be
     * non-null on this object.
     */
    public Boolean getSelfServiceRefundEnabled() {
        return selfServiceRefundEnabled;
    }

    public List<String> getRequiresFeatures() {
        return requiresFeatures;
    }

    public String getRegulations() {
        return regulations;
    }

    public String getProofOfEntitlement() {
        return proofOfEntitlement;
    }

    public String getSubBrandId() {
        return subBrandId;
    }

    /**
     * Returns null if the constructor was given null. DisplayType.fromName is not applied here, so
     * UNKNOWN appears only if the caller passed it in.
     */
    public DisplayType getDisplayType() {
        return displayType;
    }

    public Integer getRiderType() {
        return riderType;
    }

    public List<Integer> getTransportModes() {
        return transportModes;
    }

    public List<Integer> getAvailableTransferModes() {
        return availableTransferModes;
    }

    public boolean isSelectedForValidation() {
        return selectedForValidation;
    }

    public List<FareOption> getBarcodeSummaries() {
        return barcodeSummaries;
    }

    public String getChannel() {
        return channel;
    }

    public String getLocale() {
        return locale;
    }

    public TicketDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    /**
     * Fields tested with Objects.equals may be null on either side, and a null in a directly
     * dereferenced field of the other ticket just yields false. For example, two tickets that
     * match except that one groupId is null and the other is "A" compare unequal, with no
     * exception.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Ticket ticket = (Ticket) o;
        // These fields must be non-null on this object because equals is called on them directly:
        // fareType, expectedFinalisationDate, productName, state, ticketId, ticketSymbols, validFrom,
        // validTo, productDisplayName, purchasedDate, activationSummary, viaStations,
        // paymentDetails, selfServiceRefundEnabled, requiresFeatures, transportModes,
        // availableTransferModes and barcodeSummaries. The && chain short-circuits, so a differing
        // selectedForValidation flag or fareType returns false before any null field is reached. List
        // comparison is order-sensitive: transportModes [1, 2] and [2, 1] make tickets unequal.
        // displayType can use == because enum constants are singletons.
        return selectedForValidation == ticket.selectedForValidation &&
                fareType.equals(ticket.fareType) &&
                Objects.equals(finalisationDate, ticket.finalisationDate) &&
                expectedFinalisationDate.equals(ticket.expectedFinalisationDate) &&
                productName.equals(ticket.productName) &&
                state.equals(ticket.state) &&
                ticketId.equals(ticket.ticketId) &&
                Objects.equals(ticketStrapline, ticket.ticketStrapline) &&
                ticketSymbols.equals(ticket.ticketSymbols) &&
                Objects.equals(groupId, ticket.groupId) &&
                Objects.equals(groupSortIndex, ticket.groupSortIndex) &&
                validFrom.equals(ticket.validFrom) &&
                validTo.equals(ticket.validTo) &&
                productDisplayName.equals(ticket.productDisplayName) &&
                purchasedDate.equals(ticket.purchasedDate) &&
                activationSummary.equals(ticket.activationSummary) &&
                Objects.equals(origin, ticket.origin) &&
                viaStations.equals(ticket.viaStations) &&
                Objects.equals(destination, ticket.destination) &&
                Objects.equals(product, ticket.product) &&
                Objects.equals(price, ticket.price) &&
                Objects.equals(formattedPrice, ticket.formattedPrice) &&
                paymentDetails.equals(ticket.paymentDetails) &&
                selfServiceRefundEnabled.equals(ticket.selfServiceRefundEnabled) &&
                requiresFeatures.equals(ticket.requiresFeatures) &&
                Objects.equals(regulations, ticket.regulations) &&
                Objects.equals(proofOfEntitlement, ticket.proofOfEntitlement) &&
                Objects.equals(subBrandId, ticket.subBrandId) &&
                displayType == ticket.displayType &&
                Objects.equals(riderType, ticket.riderType) &&
                transportModes.equals(ticket.transportModes) &&
                availableTransferModes.equals(ticket.availableTransferModes) &&
                barcodeSummaries.equals(ticket.barcodeSummaries) &&
                Objects.equals(channel, ticket.channel) &&
                Objects.equals(locale, ticket.locale) &&
                Objects.equals(displayConfig, ticket.displayConfig);
    }

    /**
     * Feeds all 36 fields to Objects.hash, in declaration order; Objects.hash accepts nulls. Lists
     * and nested objects contribute through their own hashCode, so changing list order changes the
     * hash as well as equality.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                fareType,
                finalisationDate, expectedFinalisationDate,
                productName,
                state,
                ticketId,
                ticketStrapline,
                ticketSymbols,
                groupId,
                groupSortIndex,
                validFrom,
                validTo,
                productDisplayName,
                purchasedDate,
                activationSummary,
                origin,
                viaStations,
                destination,
                product,
                price,
                formattedPrice,
                paymentDetails,
                selfServiceRefundEnabled,
                requiresFeatures,
                regulations,
                proofOfEntitlement,
                subBrandId,
                displayType,
                riderType,
                transportModes,
                availableTransferModes,
                selectedForValidation,
                barcodeSummaries,
                channel,
                locale,
                displayConfig);
    }
}

package com.belsavik.talrovo.sdk.ticket.model;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.helper.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Holder for a ticket's fields. Unlike Basket, list arguments are stored as given, so the getters
 * return the caller's own list objects.
 */
public class Ticket {

    private final String ticketId;
    private final Date purchasedAt;
    private final Date expiresAt;
    private final String productName;
    private final String serialNumber;
    private final String orderRef;
    private final String productCode;
    private final List<String> tags;
    private final String ticketState;
    private final Integer quantity;
    private final Date activatedAt;
    private final Date cancelledAt;
    private final String ownerName;
    private final Date issuedAt;
    private final TicketStatus status;
    private final Charge primaryItem;
    private final List<Charge> secondaryItems;
    private final Charge extraItem;
    private final Product product;
    private final Price price;
    private final String currencyCode;
    private final List<PaymentCard> ticketOptions;
    private final Boolean reusable;
    private final List<String> notes;
    private final String venue;
    private final String origin;
    private final String destination;
    private final DisplayType displayType;
    private final Integer sequenceNumber;
    private final List<Integer> zoneIds;
    private final List<Integer> legIds;
    private final boolean validated;
    private final List<FareOption> fareOptions;
    private final String channel;
    private final String locale;
    private final TicketDisplayConfig displayConfig;

    public Ticket(String ticketId,
                  Date purchasedAt,
                  Date expiresAt,
                  String productName,
                  String serialNumber,
                  String orderRef,
                  String productCode,
                  List<String> tags,
                  String ticketState,
                  Integer quantity,
                  Date activatedAt,
                  Date cancelledAt,
                  String ownerName,
                  Date issuedAt,
                  TicketStatus status,
                  Charge primaryItem,
                  List<Charge> secondaryItems,
                  Charge extraItem,
                  Product product,
                  Price price,
                  String currencyCode,
                  List<PaymentCard> ticketOptions,
                  Boolean reusable,
                  List<String> notes,
                  String venue,
                  String origin,
                  String destination,
                  DisplayType displayType,
                  Integer sequenceNumber,
                  List<Integer> zoneIds,
                  List<Integer> legIds,
                  boolean validated,
                  List<FareOption> fareOptions,
                  String channel,
                  String locale,
                  TicketDisplayConfig displayConfig) {
        // No argument is checked here. Nulls are accepted at construction and only surface when
        // equals runs.
        this.ticketId = ticketId;
        this.purchasedAt = purchasedAt;
        this.expiresAt = expiresAt;
        this.productName = productName;
        this.serialNumber = serialNumber;
        this.orderRef = orderRef;
        this.productCode = productCode;
        this.tags = tags;
        this.ticketState = ticketState;
        this.quantity = quantity;
        this.activatedAt = activatedAt;
        this.cancelledAt = cancelledAt;
        this.ownerName = ownerName;
        this.issuedAt = issuedAt;
        this.status = status;
        this.primaryItem = primaryItem;
        this.secondaryItems = secondaryItems;
        this.extraItem = extraItem;
        this.product = product;
        this.price = price;
        this.currencyCode = currencyCode;
        this.ticketOptions = ticketOptions;
        this.reusable = reusable;
        this.notes = notes;
        this.venue = venue;
        this.origin = origin;
        this.destination = destination;
        this.displayType = displayType;
        this.sequenceNumber = sequenceNumber;
        this.zoneIds = zoneIds;
        this.legIds = legIds;
        this.validated = validated;
        this.fareOptions = fareOptions;
        this.channel = channel;
        this.locale = locale;
        this.displayConfig = displayConfig;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * purchasedAt is the one date read through copyOrNull. Every other Date getter uses
     * DateUtils.copy.
     */
    public Date getPurchasedAt() {
        return DateUtils.copyOrNull(purchasedAt);
    }

    public Date getExpiresAt() {
        return DateUtils.copy(expiresAt);
    }

    public String getProductName() {
        return productName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getProductCode() {
        return productCode;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTicketState() {
        return ticketState;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Date getActivatedAt() {
        return DateUtils.copy(activatedAt);
    }

    public Date getCancelledAt() {
        return DateUtils.copy(cancelledAt);
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Date getIssuedAt() {
        return DateUtils.copy(issuedAt);
    }

    public TicketStatus getStatus() {
        return status;
    }

    public Charge getPrimaryItem() {
        return primaryItem;
    }

    public List<Charge> getSecondaryItems() {
        return secondaryItems;
    }

    public Charge getExtraItem() {
        return extraItem;
    }

    public Product getProduct() {
        return product;
    }

    public Price getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<PaymentCard> getTicketOptions() {
        return ticketOptions;
    }

    /**
     * reusable is a boxed Boolean and may hold null, though equals requires it to be non-null on
     * this object.
     */
    public Boolean getReusable() {
        return reusable;
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getVenue() {
        return venue;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public List<Integer> getZoneIds() {
        return zoneIds;
    }

    public List<Integer> getLegIds() {
        return legIds;
    }

    public boolean isValidated() {
        return validated;
    }

    public List<FareOption> getFareOptions() {
        return fareOptions;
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
        // ticketId, expiresAt, productName, serialNumber, orderRef, tags, activatedAt,
        // cancelledAt, ownerName, issuedAt, status, secondaryItems, ticketOptions, reusable,
        // notes, zoneIds, legIds and fareOptions. The && chain short-circuits, so a differing
        // validated flag or ticketId returns false before any null field is reached. List
        // comparison is order-sensitive: zoneIds [1, 2] and [2, 1] make tickets unequal.
        // displayType can use == because enum constants are singletons.
        return validated == ticket.validated &&
                ticketId.equals(ticket.ticketId) &&
                Objects.equals(purchasedAt, ticket.purchasedAt) &&
                expiresAt.equals(ticket.expiresAt) &&
                productName.equals(ticket.productName) &&
                serialNumber.equals(ticket.serialNumber) &&
                orderRef.equals(ticket.orderRef) &&
                Objects.equals(productCode, ticket.productCode) &&
                tags.equals(ticket.tags) &&
                Objects.equals(ticketState, ticket.ticketState) &&
                Objects.equals(quantity, ticket.quantity) &&
                activatedAt.equals(ticket.activatedAt) &&
                cancelledAt.equals(ticket.cancelledAt) &&
                ownerName.equals(ticket.ownerName) &&
                issuedAt.equals(ticket.issuedAt) &&
                status.equals(ticket.status) &&
                Objects.equals(primaryItem, ticket.primaryItem) &&
                secondaryItems.equals(ticket.secondaryItems) &&
                Objects.equals(extraItem, ticket.extraItem) &&
                Objects.equals(product, ticket.product) &&
                Objects.equals(price, ticket.price) &&
                Objects.equals(currencyCode, ticket.currencyCode) &&
                ticketOptions.equals(ticket.ticketOptions) &&
                reusable.equals(ticket.reusable) &&
                notes.equals(ticket.notes) &&
                Objects.equals(venue, ticket.venue) &&
                Objects.equals(origin, ticket.origin) &&
                Objects.equals(destination, ticket.destination) &&
                displayType == ticket.displayType &&
                Objects.equals(sequenceNumber, ticket.sequenceNumber) &&
                zoneIds.equals(ticket.zoneIds) &&
                legIds.equals(ticket.legIds) &&
                fareOptions.equals(ticket.fareOptions) &&
                Objects.equals(channel, ticket.channel) &&
                Objects.equals(locale, ticket.locale) &&
                Objects.equals(displayConfig, ticket.displayConfig);
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the fields equals compares, so equal tickets hash alike, and
        // Objects.hash accepts nulls. The lists are held by reference, so if a caller changes a
        // list after construction, this hash changes too.
        return Objects.hash(
                ticketId,
                purchasedAt, expiresAt,
                productName,
                serialNumber,
                orderRef,
                productCode,
                tags,
                ticketState,
                quantity,
                activatedAt,
                cancelledAt,
                ownerName,
                issuedAt,
                status,
                primaryItem,
                secondaryItems,
                extraItem,
                product,
                price,
                currencyCode,
                ticketOptions,
                reusable,
                notes,
                venue,
                origin,
                destination,
                displayType,
                sequenceNumber,
                zoneIds,
                legIds,
                validated,
                fareOptions,
                channel,
                locale,
                displayConfig);
    }
}

/*
 * A mutable record of one booking with two values fixed at construction, an identifier and a Price
 * held as session, plus many optional fields that callers fill through setters afterwards. Apart
 * from enabled, which is coerced to a non-null Boolean, every setter stores its argument as given,
 * including list references. So a caller that later changes a list it passed in also changes this
 * booking's contents, equality and hash. equals and hashCode cover every field, so a booking used
 * as a map key or set element must not be changed while stored.
 */
package com.belsavik.talrovo.sdk.model;

import com.belsavik.talrovo.sdk.ticket.model.PaymentCard;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.ticket.model.Product;
import java.util.List;
import java.util.Objects;

public class Booking {

    private String name;
    private Product kind;
    private String code;
    private String label;
    private String summary;
    private List<String> tags;
    private String region;
    private String locale;
    private Long startTime;
    /**
     * Starts as false rather than null, and setEnabled keeps it non-null, so isEnabled can be
     * unboxed without a null check as long as the field is only changed through the setter.
     */
    private Boolean enabled = false;
    private String description;
    private Integer limit;
    private ContactDetails policy;
    private FareRules fareRules;
    private PaymentDetails restrictions;
    private Long endTime;
    private Integer priority;
    /**
     * Fixed at construction and used with a direct equals call in equals, so comparing a booking
     * that was built with a null session throws NullPointerException.
     */
    private final Price session;
    private String vendor;
    private String channel;
    private String merchant;
    private List<Barcode> barcodes;
    private List<Seed> segments;
    private List<PaymentCard> tickets;
    private Long createdAt;
    private Long updatedAt;
    private Integer version;
    private String accountName;
    private Price paymentToken;
    /**
     * Fixed at construction; like session, it is dereferenced directly in equals, so a null
     * identifier on the receiver makes equals throw.
     */
    private final String identifier;
    private Integer count;
    private List<String> labels;
    private String notes;
    private Long timestamp;
    private TicketState details;
    private List<Integer> sizes;
    private List<Integer> offsets;
    private Category category;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the boxed enabled field.
     */
    private boolean active;
    private String title;
    private String subtitle;

    /**
     * Only the two final values are set here; every other field starts null, except enabled and
     * active, which both start false, until a setter runs.
     */
    public Booking(String identifier, Price session) {
        this.identifier = identifier;
        this.session = session;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Product getKind() {
        return kind;
    }

    public void setKind(Product kind) {
        this.kind = kind;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list itself rather than a copy; the other list setters behave the same
     * way, so caller and booking share one list.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the boxed value, which is never null because the field starts false and setEnabled
     * replaces null with false.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        // Null is stored as false, so after setEnabled(null) isEnabled() returns false, and a
        // booking given null compares equal to one given false.
        this.enabled = enabled == null ? false : enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public ContactDetails getPolicy() {
        return policy;
    }

    public void setPolicy(ContactDetails policy) {
        this.policy = policy;
    }

    public FareRules getFareRules() {
        return fareRules;
    }

    public void setFareRules(FareRules fareRules) {
        this.fareRules = fareRules;
    }

    public PaymentDetails getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(PaymentDetails restrictions) {
        this.restrictions = restrictions;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * No setter exists for session or identifier, so these two references stay as passed to the
     * constructor for the object's lifetime.
     */
    public Price getSession() {
        return session;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    /**
     * Stored as given; a null list and an empty list are different values for equals, since
     * Objects.equals(null, emptyList) is false.
     */
    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    public List<Seed> getSegments() {
        return segments;
    }

    public void setSegments(List<Seed> segments) {
        this.segments = segments;
    }

    public List<PaymentCard> getTickets() {
        return tickets;
    }

    public void setTickets(List<PaymentCard> tickets) {
        this.tickets = tickets;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Price getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(Price paymentToken) {
        this.paymentToken = paymentToken;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer quantity) {
        this.count = quantity;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public TicketState getDetails() {
        return details;
    }

    public void setDetails(TicketState details) {
        this.details = details;
    }

    public List<Integer> getSizes() {
        return sizes;
    }

    public void setSizes(List<Integer> sizes) {
        this.sizes = sizes;
    }

    public List<Integer> getOffsets() {
        return offsets;
    }

    public void setOffsets(List<Integer> offsets) {
        this.offsets = offsets;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns true for the same instance and false for null or any other runtime class, subclasses
     * included; it then compares each field in turn and stops at the first difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Booking booking = (Booking) o;

        if (active != booking.active) return false;
        if (!Objects.equals(name, booking.name)) return false;
        if (!Objects.equals(kind, booking.kind)) return false;
        if (!Objects.equals(code, booking.code)) return false;
        if (!Objects.equals(label, booking.label)) return false;
        if (!Objects.equals(summary, booking.summary)) return false;
        if (!Objects.equals(tags, booking.tags)) return false;
        if (!Objects.equals(region, booking.region)) return false;
        if (!Objects.equals(locale, booking.locale)) return false;
        if (!Objects.equals(startTime, booking.startTime)) return false;
        if (!Objects.equals(enabled, booking.enabled)) return false;
        if (!Objects.equals(limit, booking.limit)) return false;
        if (!Objects.equals(policy, booking.policy)) return false;
        if (!Objects.equals(fareRules, booking.fareRules)) return false;
        if (!Objects.equals(restrictions, booking.restrictions)) return false;
        if (!Objects.equals(endTime, booking.endTime)) return false;
        if (!Objects.equals(priority, booking.priority)) return false;
        // Called on this booking's own session, so a null session on the receiver throws here
        // instead of returning false.
        if (!session.equals(booking.session)) return false;
        if (!Objects.equals(vendor, booking.vendor)) return false;
        if (!Objects.equals(channel, booking.channel)) return false;
        if (!Objects.equals(merchant, booking.merchant)) return false;
        if (!Objects.equals(barcodes, booking.barcodes)) return false;
        if (!Objects.equals(segments, booking.segments)) return false;
        if (!Objects.equals(tickets, booking.tickets)) return false;
        if (!Objects.equals(createdAt, booking.createdAt)) return false;
        if (!Objects.equals(updatedAt, booking.updatedAt)) return false;
        if (!Objects.equals(version, booking.version)) return false;
        if (!Objects.equals(accountName, booking.accountName)) return false;
        if (!Objects.equals(paymentToken, booking.paymentToken)) return false;
        // Same rule as session: the receiver's identifier must be non-null for equals to complete.
        if (!identifier.equals(booking.identifier)) return false;
        // details is compared by reference with != rather than by equals, so two distinct
        // TicketState objects that are equal by value make the bookings unequal; for enum
        // constants the two checks agree.
        if (details != booking.details) return false;
        if (!Objects.equals(count, booking.count)) return false;
        if (!Objects.equals(labels, booking.labels)) return false;
        if (!Objects.equals(notes, booking.notes)) return false;
        if (!Objects.equals(timestamp, booking.timestamp)) return false;
        if (!Objects.equals(description, booking.description)) return false;
        if (!Objects.equals(sizes, booking.sizes)) return false;
        if (!Objects.equals(offsets, booking.offsets)) return false;
        if (!Objects.equals(category, booking.category)) return false;
        if (!Objects.equals(title, booking.title)) return false;
        if (!Objects.equals(subtitle, booking.subtitle)) return false;
        return true;
    }

    /**
     * Hashes the same 41 fields that equals compares through Objects.hash, which counts a null
     * element as 0. Bookings equal under equals, including the identity-compared details, always
     * give the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, kind, code, label, summary, tags, region, locale, startTime, enabled, limit, policy,
                fareRules, restrictions, endTime, priority, session, vendor, channel, merchant, barcodes, segments,
                tickets, createdAt, updatedAt, version, accountName, paymentToken, identifier, details, count, labels,
                notes, timestamp, description, sizes, offsets, category, active, title, subtitle);
    }
}

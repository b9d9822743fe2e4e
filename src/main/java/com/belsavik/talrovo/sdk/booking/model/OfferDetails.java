package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.model.common.Amount;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

/**
 * Offer value object with twenty fields, all boxed or references. Any of them may be null.
 */
public class OfferDetails {

    private final Boolean enabled;
    private final List<Integer> ids;
    private final String code;
    private final String type;
    private final Amount window;
    private final Integer quantity;
    private final String description;
    private final Integer maxCount;
    private final String title;
    private final Price location;
    private final Amount endDate;
    private final List<Tag> tags;
    private final Integer limit;
    private final String note;
    private final Integer minCount;
    private final Integer position;
    private final List<String> names;
    private final String status;
    private final List<String> keys;
    private final List<Integer> counts;

    public OfferDetails(
        final Boolean enabled,
        final List<Integer> ids,
        final String code,
        final String type,
        final Amount window,
        final Integer quantity,
        final String description,
        final Integer maxCount,
        final String title,
        final Price location,
        final Amount endDate,
        final List<Tag> tags,
        final Integer limit,
        final String note,
        final Integer minCount,
        final Integer position,
        final List<String> names,
        final String status,
        final List<String> keys,
        final List<Integer> counts
    ) {
        // ids and tags pass through ListUtils.copyOf. names, keys and counts below are stored as
        // given, so later changes to those caller lists show through the getters.
        this.enabled = enabled;
        this.ids = ListUtils.copyOf(ids);
        this.type = type;
        this.window = window;
        this.quantity = quantity;
        this.description = description;
        this.maxCount = maxCount;
        this.title = title;
        this.location = location;
        this.endDate = endDate;
        this.tags = ListUtils.copyOf(tags);
        this.limit = limit;
        this.note = note;
        this.minCount = minCount;
        this.position = position;
        // code is assigned out of declaration order. This has no effect, since each field is set
        // exactly once.
        this.code = code;
        this.names = names;
        this.status = status;
        this.keys = keys;
        this.counts = counts;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Amount getWindow() {
        return window;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getTitle() {
        return title;
    }

    public Price getLocation() {
        return location;
    }

    public Amount getEndDate() {
        return endDate;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getNote() {
        return note;
    }

    public Integer getMinCount() {
        return minCount;
    }

    public Integer getPosition() {
        return position;
    }

    public List<String> getNames() {
        return names;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<Integer> getCounts() {
        return counts;
    }

    /**
     * Every field goes through Objects.equals and may be null on either side.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final OfferDetails offer = (OfferDetails) o;
        return Objects.equals(enabled, offer.enabled)
                && Objects.equals(ids, offer.ids)
                && Objects.equals(code, offer.code)
                && Objects.equals(type, offer.type)
                && Objects.equals(window, offer.window)
                && Objects.equals(quantity, offer.quantity)
                && Objects.equals(description, offer.description)
                && Objects.equals(maxCount, offer.maxCount)
                && Objects.equals(title, offer.title)
                && Objects.equals(location, offer.location)
                && Objects.equals(endDate, offer.endDate)
                && Objects.equals(tags, offer.tags)
                && Objects.equals(limit, offer.limit)
                && Objects.equals(note, offer.note)
                && Objects.equals(minCount, offer.minCount)
                && Objects.equals(position, offer.position)
                && Objects.equals(names, offer.names)
                && Objects.equals(status, offer.status)
                && Objects.equals(keys, offer.keys)
                && Objects.equals(counts, offer.counts);
    }

    /**
     * Hashes the same twenty fields in the same order as equals, so reordering changes every hash
     * value. Keep this list and equals in step when adding a field.
     */
    @Override
    public int hashCode() {
        return Objects.hash(enabled, ids, code, type, window, quantity, description, maxCount, title, location, endDate, tags, limit, note,
            minCount, position, names, status, keys, counts);
    }
}

package com.belsavik.talrovo.sdk.wallet;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Wallet entry whose dates and lists are stored exactly as passed to the constructor; callers
 * should not change them afterwards, since equals and hashCode read them.
 */
public class WalletItem {

    private final String reference;
    private final Date validFrom;
    private final Date validUntil;
    private final String title;
    private final String description;
    private final String status;
    private final Date activationDate;
    private final Date expiryDate;
    private final String barcode;
    private final Date issueDate;
    private final Date cancelDate;
    private final Date refundDate;
    private final Charge productType;
    private final List<Charge> fareTypes;
    private final Charge fareType;
    private final String group;
    private final Price price;
    private final String currency;
    private final Integer quantity;
    private final Integer maxQuantity;
    private final String imageUrl;
    private final List<String> tags;
    private final String ownerName;
    private final String ownerReference;
    private final String token;
    private final boolean locked;
    private final boolean expired;

    public WalletItem(String reference, Date validFrom, Date validUntil, String title,
                      String description, String status, Date activationDate, Date expiryDate,
                      String barcode, Date issueDate, Date cancelDate, Date refundDate,
                      Charge productType, List<Charge> fareTypes, Charge fareType, String group,
                      Price price, String currency, Integer quantity, Integer maxQuantity,
                      String imageUrl, List<String> tags, String ownerName, String ownerReference,
                      String token, boolean locked, boolean expired) {
        this.reference = reference;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.title = title;
        this.description = description;
        this.status = status;
        this.activationDate = activationDate;
        this.expiryDate = expiryDate;
        this.barcode = barcode;
        this.issueDate = issueDate;
        this.cancelDate = cancelDate;
        this.refundDate = refundDate;
        this.productType = productType;
        this.fareTypes = fareTypes;
        this.fareType = fareType;
        this.group = group;
        this.price = price;
        this.currency = currency;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
        this.imageUrl = imageUrl;
        this.tags = tags;
        this.ownerName = ownerName;
        this.ownerReference = ownerReference;
        this.token = token;
        this.locked = locked;
        this.expired = expired;
    }

    public String getReference() { return reference; }

    /**
     * validFrom, cancelDate and refundDate use copyOrNull, matching the Objects.equals comparisons
     * that let these three be null.
     */
    public Date getValidFrom() { return DateUtils.copyOrNull(validFrom); }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    /**
     * activationDate, expiryDate and issueDate are called directly in equals, so they are expected
     * to be non-null here.
     */
    public Date getActivationDate() {
        return DateUtils.copy(activationDate);
    }

    public Date getExpiryDate() {
        return DateUtils.copy(expiryDate);
    }

    public String getBarcode() {
        return barcode;
    }

    public Date getIssueDate() {
        return DateUtils.copy(issueDate);
    }

    public Date getCancelDate() {
        return DateUtils.copyOrNull(cancelDate);
    }

    public Date getRefundDate() {
        return DateUtils.copyOrNull(refundDate);
    }

    public Charge getProductType() {
        return productType;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this item and in its
     * hash.
     */
    public List<Charge> getFareTypes() {
        return fareTypes;
    }

    public Charge getFareType() { return fareType; }

    public String getGroup() {
        return group;
    }

    public Price getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * reference, validUntil, title, description, status, the activation, expiry and issue dates,
     * barcode, fareTypes, price, maxQuantity and tags are called directly, so the receiver must
     * hold them non-null or equals throws NullPointerException. The rest may be null. The two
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
        return locked == that.locked && expired == that.expired &&
                reference.equals(that.reference) && Objects.equals(validFrom, that.validFrom) &&
                validUntil.equals(that.validUntil) && title.equals(that.title) &&
                description.equals(that.description) && status.equals(that.status) &&
                activationDate.equals(that.activationDate) && expiryDate.equals(that.expiryDate) &&
                barcode.equals(that.barcode) && issueDate.equals(that.issueDate) &&
                Objects.equals(cancelDate, that.cancelDate) &&
                Objects.equals(refundDate, that.refundDate) &&
                Objects.equals(productType, that.productType) &&
                fareTypes.equals(that.fareTypes) && Objects.equals(fareType, that.fareType) &&
                Objects.equals(group, that.group) &&
                price.equals(that.price) && Objects.equals(currency, that.currency) &&
                Objects.equals(quantity, that.quantity) &&
                maxQuantity.equals(that.maxQuantity) && Objects.equals(imageUrl, that.imageUrl) &&
                tags.equals(that.tags) && Objects.equals(ownerName, that.ownerName) &&
                Objects.equals(ownerReference, that.ownerReference) && Objects.equals(token, that.token);
    }

    /**
     * Covers the same fields as equals; a field added to one must be added to the other, or equal
     * items may hash apart.
     */
    @Override
    public int hashCode() {
        return Objects.hash(reference, validFrom, validUntil, title, description, status,
                activationDate, expiryDate, barcode, issueDate, cancelDate, refundDate,
                productType, fareTypes, fareType, group, price, currency, quantity, maxQuantity,
                imageUrl, tags, ownerName, ownerReference, token, locked, expired);
    }
}

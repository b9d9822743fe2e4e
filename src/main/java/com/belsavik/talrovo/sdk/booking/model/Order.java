/*
 * Snapshot of a priced order: an ID, a start time, offers keyed by product ID, selection keys, a
 * map of selected product IDs to integers, a quantity and two Charge values. Instances come from
 * Builder, which rejects missing required fields, or from the public constructor, which does not
 * check them. requiresAuthentication joins the selected IDs against the available offers.
 * toRequest hands the whole order to PriceRequest to obtain a Price.
 */
package com.belsavik.talrovo.sdk.booking.model;

import com.belsavik.talrovo.sdk.model.station.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.service.purchase.requests.PriceRequest;
import com.belsavik.talrovo.sdk.helper.CopyUtils;
import com.belsavik.talrovo.sdk.helper.ListUtils;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Priced order snapshot. The two maps and the selection keys go through CopyUtils.copyMap and
 * ListUtils.copyOf rather than being kept as the caller's references.
 */
public class Order {
    private final String orderId;
    private final Long startTime;
    private final Map<Integer, OfferDetails> availableProducts;
    private final List<String> selectionKeys;
    /**
     * Keyed by product ID, and requiresAuthentication looks each key up in availableProducts, so
     * every key must also be present there. The Integer values are only carried, compared and
     * hashed in this class.
     */
    private final Map<Integer, Integer> selectedProducts;
    /**
     * Primitive, so it is 0 when the Builder never sets it.
     */
    private final int quantity;
    private final Charge fare;
    private final Charge discount;

    public Order(final String orderId,
                 final Long startTime,
                 final Map<Integer, OfferDetails> availableProducts,
                 final List<String> selectionKeys,
                 final Map<Integer, Integer> selectedProducts,
                 final int quantity,
                 final Charge fare,
                 final Charge discount) {

        this.orderId = orderId;
        this.startTime = startTime;
        this.availableProducts = CopyUtils.copyMap(availableProducts);
        this.selectionKeys = ListUtils.copyOf(selectionKeys);
        this.selectedProducts = CopyUtils.copyMap(selectedProducts);
        this.quantity = quantity;
        this.fare = fare;
        this.discount = discount;
    }

    public String getOrderId() {
        return orderId;
    }

    public Map<Integer, OfferDetails> getAvailableProducts() {
        return availableProducts;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * Creates a new PriceRequest on each call and delegates to its toPrice with this order.
     * Nothing is cached between calls.
     */
    public Price toRequest() {
        return new PriceRequest().toPrice(this);
    }

    public List<String> getSelectionKeys() {
        return selectionKeys;
    }

    public Map<Integer, Integer> getSelectedProducts() {
        return selectedProducts;
    }

    /**
     * Whether any selected product requires an account. Every selected product ID must be in the
     * available map; otherwise get returns null and this throws NullPointerException.
     */
    public boolean requiresAuthentication() {
        // Walks only the selected IDs and returns at the first offer that needs an account. For
        // example, with selected IDs {3, 7}, where offer 3 needs none and offer 7 does, the result
        // is true once 7 is reached. An empty selection returns false.
        for (Integer productId : selectedProducts.keySet()) {
            if (availableProducts.get(productId).getAccountRequired()) {
                return true;
            }
        }

        return false;
    }

    /**
     * How many of the looked-up products the SDK can't offer (dropped for a feature it lacks).
     */
    public int getQuantity() {
        return quantity;
    }

    public Charge getFare() {
        return fare;
    }

    public Charge getDiscount() {
        return discount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Order order = (Order) o;

        // quantity is compared first as a primitive, then the rest null-safely. Map equality
        // compares entries regardless of insertion order, while selectionKeys compares in order.
        return quantity == order.quantity &&
                Objects.equals(orderId, order.orderId) &&
                Objects.equals(startTime, order.startTime) &&
                Objects.equals(availableProducts, order.availableProducts) &&
                Objects.equals(selectionKeys, order.selectionKeys) &&
                Objects.equals(selectedProducts, order.selectedProducts) &&
                Objects.equals(fare, order.fare) &&
                Objects.equals(discount, order.discount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId, startTime, availableProducts, selectionKeys, selectedProducts, quantity, fare, discount);
    }

    /**
     * Mutable builder that holds the passed references until build. Setters return this for
     * chaining and may be called in any order or repeatedly, with the last call winning.
     */
    public static class Builder {
        private String orderId;
        private Long startTime;
        private List<String> selectionKeys;
        private Map<Integer, OfferDetails> availableProducts;
        private Map<Integer, Integer> selectedProducts;
        private int quantity;
        /**
         * fare and discount stay null unless set, and build accepts both that way.
         */
        private Charge fare;
        private Charge discount;

        public Builder setOrderId(final String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setAvailableProducts(final Map<Integer, OfferDetails> availableProducts) {
            this.availableProducts = availableProducts;
            return this;
        }

        public Builder setStartTime(final Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setSelectionKeys(final List<String> selectionKeys) {
            this.selectionKeys = selectionKeys;
            return this;
        }

        public Builder setSelectedProducts(final Map<Integer, Integer> selectedProducts) {
            this.selectedProducts = selectedProducts;
            return this;
        }

        public Builder setQuantity(final int quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder setFare(final Charge fare) {
            this.fare = fare;
            return this;
        }

        public Builder setDiscount(final Charge discount) {
            this.discount = discount;
            return this;
        }

        /**
         * Checks orderId, startTime, selectionKeys, availableProducts and selectedProducts in that
         * order, throwing IllegalArgumentException for the first one still null. quantity, fare
         * and discount are optional, and empty maps or lists pass.
         */
        public Order build() {
            if (orderId == null) {
                throw new IllegalArgumentException("OrderId is null");
            }
            if (startTime == null) {
                throw new IllegalArgumentException("startTimeStamp is null");
            }
            if (selectionKeys == null) {
                throw new IllegalArgumentException("selectionKeys is null");
            }
            if (availableProducts == null) {
                throw new IllegalArgumentException("availableProducts is null");
            }
            if (selectedProducts == null) {
                throw new IllegalArgumentException("selectedProducts is null");
            }

            // The constructor takes availableProducts before selectionKeys, the reverse of the
            // checks above, so arguments follow the constructor's order.
            return new Order(orderId, startTime, availableProducts, selectionKeys, selectedProducts, quantity, fare, discount);
        }
    }
}

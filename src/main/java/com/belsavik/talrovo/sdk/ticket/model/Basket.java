/*
 * Immutable basket holding a code, a subtotal and a total as Price values, and three lists of
 * charges, promo codes and warnings. The constructor routes each list through ListUtils.copyOf,
 * and the getters return the stored results. equals and hashCode cover all six fields.
 */
package com.belsavik.talrovo.sdk.ticket.model;

import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;
import java.util.Objects;

public class Basket {

    private final String basketCode;
    private final Price subtotal;
    private final Price total;
    private final List<Charge> charges;
    private final List<String> promoCodes;
    private final List<String> warnings;

    public Basket(String basketCode,
                  Price subtotal,
                  Price total,
                  List<Charge> charges,
                  List<String> promoCodes,
                  List<String> warnings) {
        this.basketCode = basketCode;
        this.subtotal = subtotal;
        this.total = total;
        // Only the three lists pass through ListUtils.copyOf; basketCode and both Price values are
        // kept as given.
        this.charges = ListUtils.copyOf(charges);
        this.promoCodes = ListUtils.copyOf(promoCodes);
        this.warnings = ListUtils.copyOf(warnings);
    }

    public String getBasketCode() {
        return basketCode;
    }

    public Price getSubtotal() {
        return subtotal;
    }

    public Price getTotal() {
        return total;
    }

    public List<Charge> getCharges() {
        return charges;
    }

    public List<String> getPromoCodes() {
        return promoCodes;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    /**
     * All six fields are dereferenced directly, so each must be non-null on this object. subtotal
     * and total compare through Price.equals, which needs currency and amount non-null. List
     * comparisons are order-sensitive, so the same promo codes in another order make two baskets
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Basket basket = (Basket) o;
        return basketCode.equals(basket.basketCode) &&
                subtotal.equals(basket.subtotal) &&
                total.equals(basket.total) &&
                charges.equals(basket.charges) &&
                promoCodes.equals(basket.promoCodes) &&
                warnings.equals(basket.warnings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(basketCode, subtotal, total, charges, promoCodes, warnings);
    }
}

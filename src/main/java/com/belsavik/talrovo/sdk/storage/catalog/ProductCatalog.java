/*
 * Groups the ticket configurations and fare products into one value. Each list goes through
 * ListUtils.copyOf in the constructor, and the getters return it as stored.
 */
package com.belsavik.talrovo.sdk.storage.catalog;

import com.belsavik.talrovo.sdk.helper.ListUtils;

import java.util.List;

public class ProductCatalog {

    private final List<TicketConfig> ticketConfigs;
    private final List<FareProduct> fareProducts;

    public ProductCatalog(final List<TicketConfig> ticketConfigs, final List<FareProduct> fareProducts) {
        this.ticketConfigs = ListUtils.copyOf(ticketConfigs);
        this.fareProducts = ListUtils.copyOf(fareProducts);
    }

    public List<TicketConfig> getTicketConfigs() {
        return ticketConfigs;
    }

    public List<FareProduct> getFareProducts() {
        return fareProducts;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ProductCatalog that = (ProductCatalog) o;

        // List equality compares element by element in order, so two catalogs holding the same
        // items in a different order are unequal; a null list equals only another null list.
        if (ticketConfigs != null ? !ticketConfigs.equals(that.ticketConfigs) : that.ticketConfigs != null) {
            return false;
        }
        return fareProducts != null ? fareProducts.equals(that.fareProducts) : that.fareProducts == null;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, which matches the null-safe checks in equals.
        int result = ticketConfigs != null ? ticketConfigs.hashCode() : 0;
        result = 31 * result + (fareProducts != null ? fareProducts.hashCode() : 0);
        return result;
    }
}

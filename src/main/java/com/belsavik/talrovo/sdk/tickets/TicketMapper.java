package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.model.api.ticket.Notice;
import com.belsavik.talrovo.sdk.model.api.ticket.Product;
import com.belsavik.talrovo.sdk.model.api.ticket.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketMapper {
    /**
     * Subtotal becomes the original price and total becomes the price. Each notice goes to promo
     * codes or to warnings by isPromoCode, in product order, with duplicates kept.
     */
    public Basket toTicket(Ticket ticket) {
        Price originalPrice = ticket.getSubtotal();
        Price price = ticket.getTotal();
        String name = getTicketName(ticket);
        List<Charge> charges = collectProducts(ticket);
        List<String> promoCodes = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        for (Product product : CollectionUtils.emptyIfNull(ticket.getProducts())) {
            for (Notice notice : product.getNotices()) {
                if (notice.isPromoCode()) {
                    promoCodes.add(notice.getCode());
                } else {
                    warnings.add(notice.getCode());
                }
            }
        }
        return new Basket(name, originalPrice, price, charges, promoCodes, warnings);
    }

    private String getTicketName(Ticket ticket) {
        // Null or empty products give an empty name; otherwise only the first product's name is
        // used.
        if (CollectionUtils.isEmpty(ticket.getProducts())) {
            return "";
        }
        return ticket.getProducts().get(0).getName();
    }

    private List<Charge> collectProducts(Ticket ticket) {
        // Ticket-level charges come first, then each product's charges in product order, and null
        // lists count as empty. For example, ticket [x] with products [y] and [z] gives [x, y, z].
        List<Charge> charges = CollectionUtils.emptyIfNull(ticket.getCharges());
        List<Product> products = CollectionUtils.emptyIfNull(ticket.getProducts());
        List<Charge> items = new ArrayList<Charge>(charges);
        for (Product product : products) {
            items.addAll(CollectionUtils.emptyIfNull(product.getCharges()));
        }
        return items;
    }
}

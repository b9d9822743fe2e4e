/*
 * Converts a refund-preview Purchase into a Basket from the purchase price, the refund amount, a
 * name, all adjustments, and the ticket ids split by whether they can be refunded.
 */
package com.belsavik.talrovo.sdk.tickets;

import com.belsavik.talrovo.sdk.internal.model.ticket.Purchase;
import com.belsavik.talrovo.sdk.internal.model.ticket.RefundGroup;
import com.belsavik.talrovo.sdk.internal.model.ticket.Ticket;
import com.belsavik.talrovo.sdk.ticket.model.Basket;
import com.belsavik.talrovo.sdk.ticket.model.Charge;
import com.belsavik.talrovo.sdk.ticket.model.Price;
import com.belsavik.talrovo.sdk.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketMapper {
    public Basket toTicket(Purchase ticket) {
        Price originalPrice = ticket.getPurchasePrice();
        Price price = ticket.getRefundAmount();
        String name = getTicketName(ticket);
        List<Charge> charges = collectProducts(ticket);
        List<String> promoCodes = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        // Refundable ticket ids go to the promo-code list and the rest to warnings, in group and
        // ticket order. Group A with t1 refundable and t2 not, then group B with t3 refundable,
        // gives [t1, t3] and [t2].
        for (RefundGroup product : CollectionUtils.emptyIfNull(ticket.getRefundGroups())) {
            for (Ticket notice : product.getTickets()) {
                if (notice.isRefundable()) {
                    promoCodes.add(notice.getId());
                } else {
                    warnings.add(notice.getId());
                }
            }
        }
        return new Basket(name, originalPrice, price, charges, promoCodes, warnings);
    }

    private String getTicketName(Purchase ticket) {
        // The name is the first refund group's group id, or "" when isEmpty reports no groups.
        if (CollectionUtils.isEmpty(ticket.getRefundGroups())) {
            return "";
        }
        return ticket.getRefundGroups().get(0).getGroupId();
    }

    private List<Charge> collectProducts(Purchase ticket) {
        List<Charge> charges = CollectionUtils.emptyIfNull(ticket.getAdjustments());
        List<RefundGroup> products = CollectionUtils.emptyIfNull(ticket.getRefundGroups());
        // Purchase-level adjustments come first, then each group's in group order: [a] plus groups
        // holding [b] and [c] gives [a, b, c]. Appending to a new list leaves the purchase's own
        // list unchanged.
        List<Charge> items = new ArrayList<Charge>(charges);
        for (RefundGroup product : products) {
            items.addAll(CollectionUtils.emptyIfNull(product.getAdjustments()));
        }
        return items;
    }
}
